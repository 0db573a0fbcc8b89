/*
 * Builds navigation directions for three global actions. Each factory makes an Action that holds
 * its action id and puts every parameter into the arguments map under the parameter's own name.
 * getArguments converts that map into a Bundle whenever the navigation component asks for it.
 */
package com.bralazo.crazy.up;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.uyyu.ywwa.xzss2.R;

import java.util.HashMap;

/**
 * The global actions of the navigation graph, written in the style of the generated code.
 */
public class NavMainDirections {
    private NavMainDirections() {
    }

    @NonNull
    public static Action actionToPrize(long createTime, int type, @NonNull String avatar, @NonNull String name,
                                       @NonNull String title, int total, int delta) {
        Action action = new Action(R.id.actionToPrize);
        action.arguments.put("createTime", createTime);
        action.arguments.put("type", type);
        action.arguments.put("avatar", avatar);
        action.arguments.put("name", name);
        action.arguments.put("title", title);
        action.arguments.put("total", total);
        action.arguments.put("delta", delta);
        return action;
    }

    @NonNull
    public static Action personalCenter(@NonNull String title) {
        Action action = new Action(R.id.personalCenter);
        action.arguments.put("title", title);
        return action;
    }

    @NonNull
    public static Action toWithdraw(@NonNull String title) {
        Action action = new Action(R.id.toWithdraw);
        action.arguments.put("title", title);
        return action;
    }

    public static class Action implements NavDirections {
        /**
         * The map is public and mutable, and getArguments reads it on every call, so entries put
         * here after a factory returns still reach the Bundle.
         */
        public final HashMap<String, Object> arguments = new HashMap<>();
        private final int actionId;

        private Action(int actionId) {
            this.actionId = actionId;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            for (String key : arguments.keySet()) {
                Object value = arguments.get(key);
                // The boxed type picks the Bundle call. createTime is a Long and goes through
                // putLong; type, total and delta are Integers and go through putInt. Everything
                // else is cast to String, so a value of any other type fails with
                // ClassCastException.
                if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else {
                    bundle.putString(key, (String) value);
                }
            }
            return bundle;
        }
    }
}
