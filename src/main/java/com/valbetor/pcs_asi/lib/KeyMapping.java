package com.valbetor.pcs_asi.lib;

import android.view.KeyEvent;

/**
 * The scanner's programmable keys P1 to P4. Their key codes are consecutive, so a screen can test
 * a key code against the range P1..P4 before mapping it.
 */
public enum KeyMapping {
    P1(KeyEvent.KEYCODE_F1),
    P2(KeyEvent.KEYCODE_F2),
    P3(KeyEvent.KEYCODE_F3),
    P4(KeyEvent.KEYCODE_F4);

    private final int id;

    KeyMapping(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static KeyMapping fromId(int id) {
        for (KeyMapping key : values()) {
            if (key.id == id) {
                return key;
            }
        }
        // Any key code outside P1..P4 gives null, which callers must check for before using the
        // result.
        return null;
    }
}
