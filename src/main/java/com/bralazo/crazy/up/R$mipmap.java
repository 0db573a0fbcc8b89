/*
 * Holds integer identifiers for the images used by the idiom screens, so code can name each image
 * through a constant instead of a raw number. Every field is public, static and final, so reading
 * one needs no instance and the value is fixed at compile time.
 */
package com.bralazo.crazy.up;

public final class R$mipmap {
    /**
     * All values share the upper half 0x7f0c, and the lower half rises by one per field in
     * alphabetical name order, from 0x0000 here to 0x001a on the last line, so no two image
     * identifiers are equal.
     */
    public static final int s_idiom_answer_bg = 0x7f0c0000;
    public static final int s_idiom_back_to_chat = 0x7f0c0001;
    public static final int s_idiom_bg = 0x7f0c0002;
    public static final int s_idiom_btn_back = 0x7f0c0003;
    public static final int s_idiom_btn_yes = 0x7f0c0004;
    public static final int s_idiom_dialog_close = 0x7f0c0005;
    public static final int s_idiom_dialog_coin = 0x7f0c0006;
    public static final int s_idiom_dialog_continue = 0x7f0c0007;
    public static final int s_idiom_dialog_continue_video = 0x7f0c0008;
    public static final int s_idiom_dialog_success_title = 0x7f0c0009;
    public static final int s_idiom_dismiss = 0x7f0c000a;
    public static final int s_idiom_energy_bg = 0x7f0c000b;
    public static final int s_idiom_expain_title = 0x7f0c000c;
    public static final int s_idiom_from = 0x7f0c000d;
    public static final int s_idiom_give_up_title = 0x7f0c000e;
    public static final int s_idiom_home = 0x7f0c000f;
    public static final int s_idiom_item_state_empty = 0x7f0c0010;
    public static final int s_idiom_item_state_empty_focus = 0x7f0c0011;
    public static final int s_idiom_item_state_filled = 0x7f0c0012;
    public static final int s_idiom_item_state_filled_focus = 0x7f0c0013;
    public static final int s_idiom_jifen_bg = 0x7f0c0014;
    public static final int s_idiom_level_bg = 0x7f0c0015;
    public static final int s_idiom_mean = 0x7f0c0016;
    public static final int s_idiom_pan_bg = 0x7f0c0017;
    public static final int s_idiom_success_title2 = 0x7f0c0018;
    public static final int s_idiom_tip = 0x7f0c0019;
    public static final int s_idiom_title = 0x7f0c001a;
}
