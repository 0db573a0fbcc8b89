/*
 * Holds integer identifiers for XML resources such as file-path, backup-rule, network-security and
 * badge definitions, exposed as public static final constants that callers pass wherever an XML
 * resource id is expected.
 */
package com.bralazo.crazy.up;

public final class R$xml {
    /**
     * Every value here shares the upper half 0x7f13, which differs from the 0x7f0c of the image
     * constants, and the lower half rises by one per field in alphabetical order up to 0x0017, so
     * no two identifiers collide.
     */
    public static final int appsflyer_backup_rules = 0x7f130000;
    public static final int bd_file_paths = 0x7f130001;
    public static final int gdt_file_path = 0x7f130002;
    public static final int ksad_file_paths = 0x7f130003;
    public static final int ksad_wallpaper = 0x7f130004;
    public static final int lebian_network_security_config = 0x7f130005;
    public static final int nath_ads_file_path = 0x7f130006;
    public static final int network_security_config = 0x7f130007;
    public static final int probe_file_provider_paths = 0x7f130008;
    public static final int provider_paths = 0x7f130009;
    public static final int standalone_badge = 0x7f13000a;
    public static final int standalone_badge_gravity_bottom_end = 0x7f13000b;
    public static final int standalone_badge_gravity_bottom_start = 0x7f13000c;
    public static final int standalone_badge_gravity_top_start = 0x7f13000d;
    public static final int standalone_badge_offset = 0x7f13000e;
    public static final int taurusx_ads_file_paths = 0x7f13000f;
    public static final int tiktok_file_paths = 0x7f130010;
    public static final int tiktok_network_security_config = 0x7f130011;
    /**
     * The five udesk_provider_paths entries differ only by suffix and take the consecutive values
     * 0x7f130012 through 0x7f130016.
     */
    public static final int udesk_provider_paths_external = 0x7f130012;
    public static final int udesk_provider_paths_external_cache = 0x7f130013;
    public static final int udesk_provider_paths_external_file = 0x7f130014;
    public static final int udesk_provider_paths_internal_cache = 0x7f130015;
    public static final int udesk_provider_paths_internal_file = 0x7f130016;
    public static final int util_code_provider_paths = 0x7f130017;
}
