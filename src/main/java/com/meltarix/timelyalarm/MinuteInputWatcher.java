/*
 * Watches the minute field of a KeyboardView. It moves focus to the seconds field the first time
 * the minutes reach two characters, and it clears any minutes value outside 0 to 59. It reaches
 * the view's fields through KeyboardView's static accessors. The StringBuilder shared with
 * setupTextWatchers holds a copy of the first two-character minutes text and afterwards serves
 * only as a marker that the hand-off has happened.
 */
package com.meltarix.timelyalarm;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.res.util.text.NumberParser;

public final class MinuteInputWatcher implements TextWatcher {

    final KeyboardView keyboardView;
    final StringBuilder builder;

    MinuteInputWatcher(final StringBuilder builder, final KeyboardView keyboardView) {
        this.builder = builder;
        this.keyboardView = keyboardView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Once filled, the builder is trimmed from two characters to one and never to zero, so it
        // stays non-empty and the hand-off below never repeats.
        if (builder.length() == 2) {
            builder.deleteCharAt(0);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty builder means the hand-off has not happened yet. When the field reaches two
        // characters its text is copied in, which records the hand-off and also stops
        // afterTextChanged from taking focus back.
        if (builder.length() == 0) {
            if (KeyboardView.getMinuteInput(keyboardView).length() == 2) {
                builder.append(s);
                if (KeyboardView.getMinuteInput(keyboardView) != null) {
                    KeyboardView.getMinuteInput(keyboardView).clearFocus();
                }
                if (KeyboardView.getSecondInput(keyboardView) != null) {
                    KeyboardView.getSecondInput(keyboardView).requestFocus();
                }
                if (KeyboardView.getSecondInput(keyboardView) != null) {
                    KeyboardView.getSecondInput(keyboardView).getFocusable();
                }
                if (KeyboardView.getSecondInput(keyboardView) != null) {
                    KeyboardView.getSecondInput(keyboardView).setCursorVisible(true);
                }
            }
        }

        boolean isLessSixty = false;
        // Same 0 to 59 check as the seconds field. Emptying the field re-enters this method with
        // no text, which the length check skips.
        if (s.length() > 0) {
            final int minuteValue = NumberParser.parseInt(String.valueOf(KeyboardView.getMinuteInput(keyboardView) == null ? null : KeyboardView.getMinuteInput(keyboardView).getText()));
            if (minuteValue >= 0 && minuteValue <= 59)
                isLessSixty = true;
            if (!isLessSixty) {
                if (KeyboardView.getMinuteInput(keyboardView) != null) {
                    KeyboardView.getMinuteInput(keyboardView).setError("LIMIT EX");
                }
                if (KeyboardView.getMinuteInput(keyboardView) != null) {
                    KeyboardView.getMinuteInput(keyboardView).setHint("00");
                }
                if (KeyboardView.getMinuteInput(keyboardView) != null) {
                    KeyboardView.getMinuteInput(keyboardView).setText("");
                }
                Toast.makeText(keyboardView.getContext(), "Limit Exceded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until the first two-character entry, the minute field takes focus back after each
        // change.
        if (builder.length() == 0) {
            if (KeyboardView.getMinuteInput(keyboardView) != null) {
                KeyboardView.getMinuteInput(keyboardView).requestFocus();
            }
        }
    }
}
