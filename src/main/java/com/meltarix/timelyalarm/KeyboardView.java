/*
 * A custom frame layout that shows a numeric keypad for entering a two-digit minutes and seconds
 * value and reports the result to a KeyboardTextListener. The constructor inflates the layout.
 * applyThemeStyle then looks up the views, tints them by the selected theme and wires the clicks.
 * Only after that does setupTextWatchers attach the range checks, because it skips any input field
 * that has not been found yet. Digit presses fill the seconds field to two characters before any
 * reach the minutes field, backspace removes from seconds before minutes, and okay parses both
 * fields into finalValueMinute and finalValueSecond and passes them to the listener.
 */
package com.meltarix.timelyalarm;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.res.util.text.NumberParser;

import com.meltarix.timelyalarm.timeutil.AlarmHelper;

public final class KeyboardView extends FrameLayout implements View.OnClickListener {
    private EditText minuteInput;
    private EditText secondInput;
    private ImageButton okayButton;
    private ImageButton cancelButton;
    /**
     * Last values parsed when okay was pressed; they stay 0 until then, and an empty field also
     * gives 0.
     */
    private int finalValueMinute;
    private int finalValueSecond;
    private ImageButton backspaceButton;
    /**
     * Receives confirm and cancel. It is called without a null check, so setTextChangeListener
     * must be called before okay or cancel is pressed.
     */
    private KeyboardTextListener textChangeListener;
    private TableLayout keypad;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Static accessors let MinuteInputWatcher, a separate class, reach the private input fields.
     */
    public static final EditText getMinuteInput(KeyboardView view) {
        return view.minuteInput;
    }

    public static final EditText getSecondInput(KeyboardView view) {
        return view.secondInput;
    }

    private void setupViews() {
        inflate(getContext(), R.layout.keyboard, this);
        applyThemeStyle();
        setupTextWatchers();
    }

    /**
     * Theme indices 0 to 3 pick the keypad background and the okay and cancel icons; any other
     * index keeps what the layout defines. The null checks cover views that are absent from the
     * inflated layout.
     */
    private void applyThemeStyle() {
        keypad = findView(R.id.keyboard);
        okayButton = findView(R.id.t9_okay);
        cancelButton = findView(R.id.t9_cancel);
        final Context context = getContext();
        int theme = AlarmHelper.getConfig(context).getSelectedTheme();
        switch (theme) {
            case 0:
                if (keypad != null) {
                    keypad.setBackgroundColor(Color.parseColor("#800F3B4B"));
                }
                if (okayButton != null) {
                    okayButton.setImageResource(R.drawable.ic_okay);
                }
                if (cancelButton != null) {
                    cancelButton.setImageResource(R.drawable.ic_cancel);
                }
                break;
            case 1:
                if (keypad != null) {
                    keypad.setBackgroundColor(Color.parseColor("#80000000"));
                }
                if (okayButton != null) {
                    okayButton.setImageResource(R.drawable.ic_okay_iron);
                }
                if (cancelButton != null) {
                    cancelButton.setImageResource(R.drawable.ic_cancle_iron);
                }
                break;
            case 2:
                if (keypad != null) {
                    keypad.setBackgroundColor(Color.parseColor("#80000000"));
                }
                if (okayButton != null) {
                    okayButton.setImageResource(R.drawable.ic_okay_black);
                }
                if (cancelButton != null) {
                    cancelButton.setImageResource(R.drawable.ic_cancle_black);
                }
                break;
            case 3:
                if (keypad != null) {
                    keypad.setBackgroundColor(Color.parseColor("#80000000"));
                }
                if (okayButton != null) {
                    okayButton.setImageResource(R.drawable.ic_okay_spider);
                }
                if (cancelButton != null) {
                    cancelButton.setImageResource(R.drawable.ic_cancle_spider);
                }
                break;
        }
        // The digit keys, cancel, okay and the two field containers all share this view's onClick,
        // while backspace gets its own handler.
        minuteInput = findView(R.id.for_minute);
        secondInput = findView(R.id.for_second);
        backspaceButton = findView(R.id.t9_key_backspace);
        backspaceButton.setOnClickListener(view -> onBackspace(this, view));
        findView(R.id.t9_key_0).setOnClickListener(this);
        findView(R.id.LL_for_seconds).setOnClickListener(this);
        findView(R.id.LL_for_minutes).setOnClickListener(this);
        findView(R.id.t9_key_1).setOnClickListener(this);
        findView(R.id.t9_key_2).setOnClickListener(this);
        findView(R.id.t9_key_3).setOnClickListener(this);
        findView(R.id.t9_key_4).setOnClickListener(this);
        findView(R.id.t9_key_5).setOnClickListener(this);
        findView(R.id.t9_key_6).setOnClickListener(this);
        findView(R.id.t9_key_7).setOnClickListener(this);
        findView(R.id.t9_key_8).setOnClickListener(this);
        findView(R.id.t9_key_9).setOnClickListener(this);
        findView(R.id.t9_cancel).setOnClickListener(this);
        findView(R.id.t9_okay).setOnClickListener(this);
    }

    /**
     * Deletes one character per press. Both lengths are read before any deletion, so with seconds
     * "5" and minutes "12" one press empties the seconds and leaves the minutes alone, because the
     * minutes branch needs the seconds to have been empty already. Only the next press removes the
     * "2".
     */
    private static final void onBackspace(KeyboardView keyboard, View view) {
        Editable secondInputText = keyboard.secondInput == null ? null : keyboard.secondInput.getText();
        Editable minuteInputText = keyboard.minuteInput == null ? null : keyboard.minuteInput.getText();
        Integer secondInputLength = secondInputText == null ? null : secondInputText.length();
        Integer minuteInputLength = minuteInputText == null ? null : minuteInputText.length();
        if (secondInputLength != null) {
            // Delete from the seconds first.
            if (secondInputLength > 0) {
                secondInputText.delete(secondInputLength - 1, secondInputLength);
            }
            // Once the seconds are empty, delete from the minutes.
            if (secondInputLength == 0 && minuteInputLength != null) {
                if (minuteInputLength > 0) {
                    minuteInputText.delete(minuteInputLength - 1, minuteInputLength);
                }
            }

        }
    }

    /**
     * One StringBuilder is created here and handed to the minute watcher, which keeps its state in
     * it across every change of the minute field.
     */
    private void setupTextWatchers() {
        final StringBuilder builder = new StringBuilder();
        if (minuteInput != null) {
            minuteInput.addTextChangedListener(new MinuteInputWatcher(builder, this));
        }

        if (secondInput != null) {
            secondInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean isLessSixty = false;
                    // Rejects any seconds value outside 0 to 59. Typing "7" then "5" gives 75, so
                    // the field shows an error, gets the hint "00" and is emptied. Emptying it
                    // fires this callback again with empty text, which this length check skips, so
                    // the reset does not loop.
                    if (s.length() > 0) {
                        final int secondInputValue = NumberParser.parseInt(String.valueOf(secondInput == null ? null : secondInput.getText()));
                        if (secondInputValue >= 0 && secondInputValue <= 59) {
                            isLessSixty = true;
                        }
                        if (!isLessSixty) {
                            if (secondInput != null) {
                                secondInput.setError("LIMIT EX");
                            }
                            if (secondInput != null) {
                                secondInput.setHint("00");
                            }
                            if (secondInput != null) {
                                secondInput.setText("");
                            }
                            Toast.makeText(getContext(), "Limit Exceded!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
        }
    }

    /**
     * Generic wrapper over findViewById, so the view type is inferred from the assignment target.
     */
    protected final <T extends View> T findView(int id) {
        return super.findViewById(id);
    }

    public final int getFinalValueMinute() {
        return finalValueMinute;
    }

    public final int getFinalValueSecond() {
        return finalValueSecond;
    }

    public final void setFinalValueMinute(int finalValueMinute) {
        this.finalValueMinute = finalValueMinute;
    }

    public final void setFinalValueSecond(int finalValueSecond) {
        this.finalValueSecond = finalValueSecond;
    }

    /**
     * Returns only the minute field's text. If that field was never found, String.valueOf turns
     * the null into the text "null".
     */
    public final String getInputText() {
        return String.valueOf(minuteInput == null ? null : minuteInput.getText());
    }

    @Override
    public void onClick(View v) {
        if (backspaceButton != null) {
            // Registers the same backspace handler that applyThemeStyle set, once more on every
            // click.
            backspaceButton.setOnClickListener(view -> onBackspace(this, view));
        }
        // Digit keys are recognised by the tag "number_button", and the key's own label is the
        // digit appended. Seconds take digits until they hold two, then later digits go to
        // minutes, so pressing 1, 5, 3 gives seconds "15" and minutes "3". If a seconds value over
        // 59 is cleared by its watcher, the next digit goes to seconds again.
        if (v.getTag() != null && "number_button".equals(v.getTag())) {
            Integer secondInputTextLength = secondInput == null ? null : secondInput.getText() == null ? null : secondInput.getText().length();
            if (secondInputTextLength < 2) {
                if (secondInput != null) {
                    secondInput.append(((TextView) v).getText());
                }
            } else {
                if (minuteInput != null) {
                    minuteInput.append(((TextView) v).getText());
                }
            }
        } else {
            // Other clicks are matched by id. The two field containers reach here too but match no
            // case, so clicking them changes nothing.
            switch (v.getId()) {
                case R.id.t9_okay:
                    Editable minuteInputText = minuteInput.getText();
                    Editable secondInputText = secondInput.getText();
                    Integer minuteInputTextLength = minuteInputText == null ? null : minuteInputText.length();
                    Integer secondInputTextLength = secondInputText == null ? null : secondInputText.length();
                    // An empty field counts as 0 without parsing, so okay with seconds "30" and
                    // empty minutes gives 0 minutes and 30 seconds.
                    finalValueMinute = (minuteInputTextLength == null || minuteInputTextLength != 0) ? NumberParser.parseInt(minuteInputText) : 0;
                    finalValueSecond = (secondInputTextLength == null || secondInputTextLength != 0) ? NumberParser.parseInt(secondInputText) : 0;
                    // The listener is told only when both texts could be read, but the parsed
                    // values are stored in the fields either way.
                    if (minuteInputTextLength != null && secondInputTextLength != null) {
                        textChangeListener.onConfirm(finalValueMinute, finalValueSecond);
                    }
                    break;
                case R.id.t9_cancel:
                    textChangeListener.onCancel();
                    break;
            }
        }
    }

    /**
     * The first non-null listener sticks and later calls are ignored. Passing null leaves the slot
     * open for a later call.
     */
    public final void setTextChangeListener(KeyboardTextListener onKeyboardTextChange) {
        if (textChangeListener == null)
            textChangeListener = onKeyboardTextChange;
    }
}
