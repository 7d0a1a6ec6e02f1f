/*
 * Password input field that validates its text, keeps the caret pinned to the end and blocks
 * long-press, selection and the context menu. checkPassword chooses a rule set through
 * IS_WEB_SERVER_PASSWORD and returns 0 or one of the negative codes below, which code2msg turns
 * into string resources. Touch release, click, selection change and setTransformationMethodToEnd
 * each call moveCursorToEnd, so the caret does not stay anywhere but the end of the text.
 */
package com.rensanex.t.is10.security.view;

import android.content.Context;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.rensanex.t.is10.R;

import java.util.HashSet;
import java.util.Set;

public class PasswordEditTextView extends AppCompatEditText {

    /**
     * Because this is false, checkPassword routes every non-empty input to checkSimplePassword;
     * the web rules are reached only if this constant is changed.
     */
    private static final boolean IS_WEB_SERVER_PASSWORD = false;
    /**
     * Read from resources and used only as the format argument of the PASSWORD_LENGTH_ERROR
     * message; the checks themselves compare against the literal 6.
     */
    private int passwordLength;

    public PasswordEditTextView(Context context) {
        this(context, null);
    }

    public PasswordEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        passwordLength = getResources().getInteger(R.integer.password_length);
        setTextIsSelectable(false); //禁用文本复制功能
        setLongClickable(false); //禁用长按功能
    }

    /**
     * 检查密码是否合规，根据是否为 Web服务密码切换规则。
     *
     * @return 错误码：
     * <ul>
     *   <li>PASSWORD_CHECK_SUCCESS，密码合法（所有检查通过）</li>
     *   <li>PASSWORD_NOT_NULL，密码为空</li>
     *   <li>PASSWORD_TOO_SHORT，密码不足6位（Web服务密码）</li>
     *   <li>PASSWORD_NOT_LETTER_AND_DIGIT，密码必须包含字母和数字（Web服务密码）</li>
     *   <li>PASSWORD_THREE_CONSECUTIVE_NUMBERS，密码有三位连续数字（Web服务密码）</li>
     *   <li>PASSWORD_THREE_CONSECUTIVE_LETTERS，密码有三位连续字母（Web服务密码）</li>
     *   <li>PASSWORD_LENGTH_ERROR，密码不足6位（简单密码）</li>
     *   <li>PASSWORD_SAME_DIGITS，密码全为相同字符（简单密码，6位）</li>
     *   <li>PASSWORD_SEQUENTIAL_NUMBERS，密码是连续字符（简单密码）</li>
     * </ul>
     */
    public int checkPassword() {
        // A null Editable is treated as empty text, which yields PASSWORD_NOT_NULL.
        String password = getText() != null ? getText().toString() : "";
        int resultCode;
        if (password.isEmpty()) {
            resultCode =  PASSWORD_NOT_NULL;
        } else {
            if (IS_WEB_SERVER_PASSWORD) {
                resultCode = checkWebServerPassword(password);
            } else {
                resultCode = checkSimplePassword(password);
            }
        }
        return resultCode;
    }

    /**
     * 简单密码验证规则
     * @param pwd 待检查的密码
     * @return 检查结果码：PASSWORD_CHECK_SUCCESS 表示成功，其他值表示密码不合规。
     */
    private int checkSimplePassword(String pwd) {
        // 1. 密码长度不能少于6位
        if (pwd.length() < 6) {
            return PASSWORD_LENGTH_ERROR;
        }

        // 2. 密码长度为6时，全为同一个字符则不可以
        if (pwd.length() == 6 && getDistinctCharCount(pwd) == 1) {
            return PASSWORD_SAME_DIGITS;
        }

        // 3. 密码不可以是连续字符
        if (isSequential(pwd)) {
            return PASSWORD_SEQUENTIAL_NUMBERS;
        }

        // 所有检查通过
        return PASSWORD_CHECK_SUCCESS;
    }

    /**
     * 计算字符串中不同字符的数量（基于字符的唯一性，不考虑顺序）
     */
    private int getDistinctCharCount(String s) {
        Set<Character> chars = new HashSet<>();
        for (char c : s.toCharArray()) {
            chars.add(c);
        }
        return chars.size();
    }

    /**
     * Web服务密码验证规则
     */
    private int checkWebServerPassword(String pwd) {
        // 规则1：至少6位
        if (pwd.length() < 6) {
            return PASSWORD_TOO_SHORT;
        }

        // 规则2：包含字母和数字
        if (!containsDigit(pwd) || !containsLetter(pwd)) {
            return PASSWORD_NOT_LETTER_AND_DIGIT;
        }

        // 规则3：有三位连续数字则不可以
        if (hasThreeConsecutiveDigits(pwd)) {
            return PASSWORD_THREE_CONSECUTIVE_NUMBERS;
        }

        // 规则4：有三位连续字母则不可以
        if (hasThreeConsecutiveLetters(pwd)) {
            return PASSWORD_THREE_CONSECUTIVE_LETTERS;
        }

        // 所有检查通过
        return PASSWORD_CHECK_SUCCESS;
    }

    // 检查是否包含数字
    private boolean containsDigit(String s) {
        for (char c : s.toCharArray()) {
            if (Character.isDigit(c)) return true;
        }
        return false;
    }

    // 检查是否包含字母
    private boolean containsLetter(String s) {
        for (char c : s.toCharArray()) {
            if (Character.isLetter(c)) return true;
        }
        return false;
    }

    // 检查是否为连续字符（正序或逆序）
    private boolean isSequential(String s) {
        if (s.length() < 2) {
            return false; // 密码长度小于2，不可能是连续字符
        }

        // 确定初始的排序方向
        int direction = s.charAt(1) - s.charAt(0);
        if (Math.abs(direction) != 1) {
            return false; // 只检查正序或逆序连续的情况
        }

        // 检查剩余字符是否符合方向
        for (int i = 0; i < s.length() - 1; i++) {
            if (s.charAt(i + 1) - s.charAt(i) != direction) {
                return false;
            }
        }

        return true;
    }


    // 检查是否有三位连续数字
    private boolean hasThreeConsecutiveDigits(String s) {
        // Counts the length of the current ascending and descending digit runs, starting at 1 for
        // the run's first character; e.g. "a123" resets on (a,1), reaches 2 on (1,2) and 3 on
        // (2,3), and returns true, while "1213" never passes 2.
        int ascCount = 1;
        int descCount = 1;
        for (int i = 0; i < s.length() - 1; i++) {
            char c1 = s.charAt(i);
            char c2 = s.charAt(i + 1);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int diff = c2 - c1;
                if (diff == 1) { // 升序
                    ascCount++;
                    // A step in one direction restarts the run in the other direction.
                    descCount = 1;
                } else if (diff == -1) { // 降序
                    descCount++;
                    ascCount = 1;
                } else { // 不连续，重置
                    ascCount = 1;
                    descCount = 1;
                }
                if (ascCount >= 3 || descCount >= 3) {
                    return true;
                }
            } else {
                // A pair that is not two digits breaks the run.
                ascCount = 1;
                descCount = 1;
            }
        }
        return false;
    }

    // 检查是否有三位连续字母
    private boolean hasThreeConsecutiveLetters(String s) {
        int ascCount = 1;
        int descCount = 1;
        for (int i = 0; i < s.length() - 1; i++) {
            char c1 = s.charAt(i);
            char c2 = s.charAt(i + 1);
            if (Character.isLetter(c1) && Character.isLetter(c2)) {
                // Compares raw char codes, so case matters: in "aBc" the step from 'a' to 'B' is
                // -31, so no run forms.
                int diff = c2 - c1;
                if (diff == 1) { // 升序
                    ascCount++;
                    descCount = 1;
                } else if (diff == -1) { // 降序
                    descCount++;
                    ascCount = 1;
                } else { // 不连续，重置
                    ascCount = 1;
                    descCount = 1;
                }
                if (ascCount >= 3 || descCount >= 3) {
                    return true;
                }
            } else {
                ascCount = 1;
                descCount = 1;
            }
        }
        return false;
    }

    // 返回错误码对应的消息
    public String code2msg(int resultCode) {
        // Codes not listed, including PASSWORD_CHECK_SUCCESS, map to an empty string.
        String errorMsg = "";
        if (resultCode == PASSWORD_NOT_NULL) {
            errorMsg = getContext().getString(R.string.password_can_not_empty);
        } else if (resultCode == PASSWORD_TOO_SHORT) {
            errorMsg = getContext().getString(R.string.password_can_not_be_too_short);
        } else if (resultCode == PASSWORD_NOT_LETTER_AND_DIGIT) {
            errorMsg = getContext().getString(R.string.password_not_letter_and_digit);
        } else if (resultCode == PASSWORD_THREE_CONSECUTIVE_NUMBERS) {
            errorMsg = getContext().getString(R.string.password_three_consecutive_numbers);
        } else if (resultCode == PASSWORD_THREE_CONSECUTIVE_LETTERS) {
            errorMsg = getContext().getString(R.string.password_three_consecutive_letters);
        }else if (resultCode == PASSWORD_LENGTH_ERROR) {
            errorMsg = getContext().getString(R.string.password_length_error, passwordLength);
        } else if (resultCode == PASSWORD_SAME_DIGITS) {
            errorMsg = getContext().getString(R.string.password_can_not_be_six_identical_characters);
        } else if (resultCode == PASSWORD_SEQUENTIAL_NUMBERS) {
            errorMsg = getContext().getString(R.string.password_can_not_be_consecutive);
        }
        return errorMsg;
    }

    // 密码检查模式枚举
    public enum CheckMode {
        MANUAL,        // 仅在调用checkPassword()时检查
        ON_FOCUS_LOST  // 失去焦点时检查
    }

    // 密码检查结果常量定义（根据是否为 Web 服务密码切换规则）
    public static final int PASSWORD_CHECK_SUCCESS = 0;                    // 密码合法
    public static final int PASSWORD_NOT_NULL = -1;                        // 密码不能为空
    public static final int PASSWORD_TOO_SHORT = -2;                       // 密码不能少于6位
    public static final int PASSWORD_NOT_LETTER_AND_DIGIT = -3;            // 密码必须包含字母和数字
    public static final int PASSWORD_THREE_CONSECUTIVE_NUMBERS = -4;       // 密码不可以有三位连续数字
    public static final int PASSWORD_THREE_CONSECUTIVE_LETTERS = -5;       // 密码不可以有三位连续字母
    public static final int PASSWORD_SAME_DIGITS = -6;                     // 密码长度为6时全为同一个字符（简单密码）
    public static final int PASSWORD_SEQUENTIAL_NUMBERS = -7;              // 密码不可以是连续字符（简单密码专用）
    public static final int PASSWORD_LENGTH_ERROR = -8;                    // 密码不足6位（简单密码）

    /**
     * 处理触摸事件，禁用长按
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Long-click is turned off again on every press, not just once in init.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击时强制取消长按状态
            setLongClickable(false);
        }

        boolean result = super.onTouchEvent(event);

        // 在触摸事件结束后移动光标到末尾
        if (event.getAction() == MotionEvent.ACTION_UP) {
            moveCursorToEnd();
        }

        return result;
    }

    /**
     * 重写选择变化回调，确保选择始终在末尾
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection the user makes, such as dragging over a range, collapses to a caret at the
        // end.
        moveCursorToEnd();
    }

    /**
     * 将光标移动到文本末尾（带主线程检查）
     */
    private void moveCursorToEnd() {
        // View methods must run on the main thread, so calls from other threads are posted to it
        // instead of being run directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 在主线程直接执行
            setCursorVisible(true);
            if (getText() != null) {
                setSelection(getText().length());
            }
        } else {
            // 非主线程通过 post 切换到主线程
            post(() -> {
                setCursorVisible(true);
                if (getText() != null) {
                    setSelection(getText().length());
                }
            });
        }
    }

    /**
     * 设置文本变换方法并确保光标在末尾
     * @param method The text transformation method to be set on this EditText.
     */
    public void setTransformationMethodToEnd(TransformationMethod method) {
        // Puts the caret back at the end after the transformation is swapped, e.g. when the
        // password is shown or hidden.
        setTransformationMethod(method);
        moveCursorToEnd();
    }

    /**
     * 重写点击事件，确保点击后光标在末尾
     */
    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        moveCursorToEnd(); // 强制移动光标到末尾
        return result;
    }

    /**
     * 禁用文本上下文菜单
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false for every id means cut, copy, paste and select-all requests are not
        // handled here.
        return false; // 禁用所有上下文菜单
    }

}
