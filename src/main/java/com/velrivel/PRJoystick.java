/*
 * Reports whether a gamepad or joystick is attached by asking the system input service, and shows
 * or hides the mouse pointer over the activity's content view; both go through the activity passed
 * to the constructor.
 */
package com.velrivel;

import android.app.Activity;
import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.PointerIcon;

/** The game's view of attached gamepads and of the pointer over the game. */
public class PRJoystick {
    private final Activity mActivity;

    public PRJoystick(Activity activity) {
        mActivity = activity;
    }

    public boolean hasDeviceConnected() {
        InputManager input = (InputManager) mActivity.getSystemService(Context.INPUT_SERVICE);
        for (int id : input.getInputDeviceIds()) {
            InputDevice device = input.getInputDevice(id);
            // getInputDevice can return null for an id it no longer knows, so a null is skipped;
            // the first device with either source ends the search.
            if (device != null && (device.supportsSource(InputDevice.SOURCE_GAMEPAD)
                    || device.supportsSource(InputDevice.SOURCE_JOYSTICK))) {
                return true;
            }
        }
        return false;
    }

    public void showCursor(boolean show) {
        // TYPE_NULL is the empty pointer, so passing false hides it.
        PointerIcon icon = PointerIcon.getSystemIcon(mActivity, show ? PointerIcon.TYPE_ARROW : PointerIcon.TYPE_NULL);
        mActivity.findViewById(android.R.id.content).setPointerIcon(icon);
    }
}
