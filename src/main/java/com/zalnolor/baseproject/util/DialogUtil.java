/*
 * Static helpers that build and show one-off dialogs: SweetAlertDialog confirmations and warnings,
 * platform date and time pickers seeded from strings, CustomDialogView prompts and single-choice
 * lists, a custom date-wheel dialog, and a soft-keyboard toggle. No state is kept between calls;
 * each method creates a new dialog, wires its listeners and shows it at once. Results go back only
 * through caller listeners or by writing text into a view the caller passed in. Dates travel as
 * "yyyy-MM-dd" strings. The one-based month in the text becomes the picker's zero-based month on
 * the way in and is turned back on the way out.
 */
package com.zalnolor.baseproject.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.baseproject.R;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.view.CustomDialogView;
import com.zalnolor.baseproject.widget.wheel.CustomAccurateWheel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 创建自定义Dialog
 *
 * 加入事件中的统一弹框
 */
public class DialogUtil {

    /**
     * Builds a warning-type SweetAlertDialog with the caller's message, button texts and frame
     * image. Each setter returns the dialog, which lets the chain end in show().
     */
    public static void showChooseDialog(Context context, String msg, String no,
                                        String yes, int image, final CancelClickListener noOnclickListener, final ConfirmClickListener yesOnclickListener) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提示：")
                .setContentText(msg)
                .showCancelButton(true)
                .setCancelText(no)
                .setCancelBtnBackground(R.drawable.orange_button_background)
                .setConfirmText(yes)
                .setConfirmBtnBackground(R.drawable.new_blue_button_background)
                .setFrameImage(image)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // With no cancel listener the dialog closes itself. With one, closing is
                        // up to that listener, since it gets the dialog and nothing else dismisses
                        // it here.
                        if (noOnclickListener != null) {
                            noOnclickListener.onClick(sDialog);
                        } else {
                            sDialog.dismiss();
                        }

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // yesOnclickListener must not be null, because it is called without a
                        // check. This code never dismisses on confirm, so the listener has to
                        // dismiss the dialog it receives if it wants it closed.
                        yesOnclickListener.onClick(sDialog);
                    }
                })
                .show();
    }

    /**
     * Gets the live dialog so the implementation can decide whether to dismiss it; in
     * showChooseDialog and showWarningDialog a non-null one fully replaces the default dismiss.
     */
    public interface CancelClickListener {
        public void onClick(SweetAlertDialog sDialog);
    }

    /**
     * Gets the live dialog, and the confirm paths that use it do not dismiss, so implementations
     * own closing it.
     */
    public interface ConfirmClickListener {
        public void onClick(SweetAlertDialog sDialog);
    }

    /**
     * Opens a picker at today's date and writes the chosen date into v as "yyyy-MM-dd". v must
     * really be a Button: the cast runs only when a date is set, so a wrong view type fails at
     * that moment, not here.
     */
    public static void showDatePickDialog(Context context, final View v) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // set() replaces only year, month and day and keeps the current time of day.
                // monthOfYear is zero-based, and the "MM" pattern prints it one-based, so index 2
                // prints as 03.
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(calendar.getTimeInMillis());
                ((Button) v).setText(format.format(date));
            }
        };

        // The starting selection is the device's current date in the default time zone, so any
        // earlier text in the view is ignored.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
    }

    /**
     * Same flow as the Button overload, but it writes into an EditText with no cast. Both
     * overloads format the date the same way.
     */
    public static void showDatePickDialog(Context context, final EditText v) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(calendar.getTimeInMillis());
                v.setText(format.format(date));
            }
        };

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
    }


    /**
     * Seeds the picker from a "yyyy-MM-dd" string, but only when that date is later than today.
     * The caller's listener is passed on unchanged, so it gets the picker's zero-based month.
     */
    public static void showDatePickDialog(Context context, String date,
                                          final DatePickerDialog.OnDateSetListener listener) {
        int year, month, dayOfMonth;
        String[] dt;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // TextUtils.isEmpty covers both null and "". Short-circuiting means dt is assigned, and
        // split runs, only for a non-empty string. Anything that does not split into exactly three
        // parts falls back to today.
        if (TextUtils.isEmpty(date) || (dt = date.split("-")).length != 3) {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // parseInt throws NumberFormatException on a non-numeric part. Nothing catches it, so
            // it reaches the caller before any dialog appears. The month is shifted to zero-based,
            // so "03" becomes 2.
            int parsedYear = Integer.parseInt(dt[0]);
            int parsedMonth = Integer.parseInt(dt[1]) - 1;
            int parsedDay = Integer.parseInt(dt[2]);
            // 只有晚于今天的日期才作为默认值，否则默认为明天
            if (parsedYear > year || (parsedYear == year && (parsedMonth > month
                    || (parsedMonth == month && parsedDay > dayOfMonth)))) {
                // Example: today is day 10 of month index 4. An input in the same year with month
                // "05" (index 4) and day 12 is later, so the picker opens at day 12. Day 10 or
                // earlier goes to the else branch instead.
                year = parsedYear;
                month = parsedMonth;
                dayOfMonth = parsedDay;
            } else {
                // Only the day field moves; year and month keep today's values. With today at day
                // 10, a past or same-day input opens the picker at day 11 of the current month.
                dayOfMonth++;
            }
        }


        // The picker is shown with whichever triple was chosen above, and the caller's listener
        // receives the raw picker values.
        new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
    }

    /**
     * Opens a picker seeded from the given string with no future-date rule and writes the chosen
     * date into view. view must be a Button because of the cast in the listener.
     */
    public static void showDatePickDialog(Context context, String date,
                                          final View view) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(calendar.getTimeInMillis());
                ((Button) view).setText(format.format(date));
            }
        };

        int year, month, dayOfMonth;
        Calendar calendar;
        // date must not be null, since split is called with no emptiness check. An empty string
        // splits into a single empty part, so length is 1 and the picker starts at today.
        String[] dt = date.split("-");

        if (dt.length != 3) {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // The parsed values are used as given, past dates included, with the month moved to
            // zero-based as in the other overloads.
            year = Integer.parseInt(dt[0]);
            month = Integer.parseInt(dt[1]) - 1;
            dayOfMonth = Integer.parseInt(dt[2]);
        }

        new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
    }

    /**
     * Goes through the future-only overload above, so seeding follows the same later-than-today
     * rule. The chosen date is formatted as "yyyy-MM-dd" and handed to the CustomDialogView
     * listener.
     */
    public static void showDatePickDialog(Context context, String date,
                                          final CustomDialogView.OnClickListener listener) {
        showDatePickDialog(context,date,new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker picker, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(calendar.getTimeInMillis());
                // No CustomDialogView exists on this path, so the listener gets a null dialog and
                // -1 as which, with the formatted date as the object. Implementations must not
                // dismiss or use that dialog argument.
                listener.onClick(null,-1, format.format(date));
            }
        });

    }


    /**
     * Same parsing as the future-only overload, except any well-formed date, past ones included,
     * becomes the starting selection. Empty, null or malformed input starts at today.
     */
    public static void showDatePickDialogAll(Context context, String date,
                                             final DatePickerDialog.OnDateSetListener listener) {
        int year, month, dayOfMonth;
        Calendar calendar;
        String[] dt;

        if (TextUtils.isEmpty(date) || (dt = date.split("-")).length != 3) {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = Integer.parseInt(dt[0]);
            month = Integer.parseInt(dt[1]) - 1;
            dayOfMonth = Integer.parseInt(dt[2]);
        }

        new DatePickerDialog(context, listener, year, month, dayOfMonth).show();
    }


    /**
     * Asks the user to confirm leaving. context must be an Activity, because confirming casts it
     * and calls finish() before dismissing the dialog; cancel only dismisses.
     */
    public static void showExitsDg(final Context context) {
        CustomDialogView view = new CustomDialogView(context);
        view.setTitle(context.getString(R.string.widget_dialog_prompt));
        view.setMessage(context.getString(R.string.warning_exits_system));
        view.setEnterBtn(new CustomDialogView.OnClickListener() {
            @Override
            public void onClick(CustomDialogView dg, int which, Object obj) {
                ((Activity) context).finish();
                dg.dismiss();
            }
        });
        view.setCancelBtn(new CustomDialogView.OnClickListener() {
            @Override
            public void onClick(CustomDialogView dg, int which, Object obj) {
                dg.dismiss();
            }
        });
        view.show();
    }

    /**
     * Shows or hides the soft keyboard for v. Any exception, including a context with no
     * input-method service, is printed and swallowed, so the caller gets no sign of failure.
     */
    public static void showInput(Context context, View v,
                                 boolean show) {
        try {
            if (show) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 makes a plain request. The input method generally acts only for a view
                // that currently has focus, so callers usually focus v first.
                imm.showSoftInput(v, 0);

            } else {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding goes by v's window token, so v only needs to be in the window whose
                // keyboard should close, not to have focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to log in again. exitConfirmClickListener must not be null: confirm calls it
     * first and then dismisses. Cancel just dismisses.
     */
    public static void showLoginDialog(Context context, final ExitConfirmClickListener exitConfirmClickListener) {
        new SweetAlertDialog(context, 6)
                .setTitleText("警告")
                .setContentText("是否要重新登录？")
                .showCancelButton(true)
                .setCancelText("取消")
                .setCancelBtnBackground(R.drawable.orange_button_background)
                .setConfirmText("确定")
                .setFrameImage(R.drawable.warning_sigh)
                .setConfirmBtnBackground(R.drawable.new_blue_button_background)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        exitConfirmClickListener.onClick();
                        sDialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Two-button message dialog. An empty or null title is replaced with the prompt string
     * resource. Button 2 always just dismisses.
     */
    public static void showMessageDg(Context context, String title,
                                     String message, final CustomDialogView.OnClickListener listener1) {
        CustomDialogView view = new CustomDialogView(context);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.widget_dialog_prompt);
        }
        view.setTitle(title);
        view.setMessage(message);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        // listener1 is attached as-is, so whether button 1 closes the dialog depends on listener1
        // or on CustomDialogView itself; nothing here dismisses.
        view.setButton1(context.getString(R.string.widget_dialog_enter), listener1);
        view.setButton2(context.getString(R.string.widget_dialog_cancel), new CustomDialogView.OnClickListener() {
            @Override
            public void onClick(CustomDialogView dg, int which, Object obj) {
                dg.dismiss();
            }
        });
        view.show();
    }

    /**
     * Same layout as the overload above, but both buttons go to caller listeners and this method
     * adds no dismissal of its own.
     */
    public static void showMessageDg(Context context, String title,
                                     String message, final CustomDialogView.OnClickListener listener1, final CustomDialogView.OnClickListener listener2) {
        CustomDialogView view = new CustomDialogView(context);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.widget_dialog_prompt);
        }
        view.setTitle(title);
        view.setMessage(message);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        view.setButton1(context.getString(R.string.widget_dialog_enter), listener1);
        view.setButton2(context.getString(R.string.widget_dialog_cancel), listener2);
        view.show();
    }

    /**
     * Shows opers as a single-choice list under a fixed title. The listener is passed straight
     * through, and no item is preselected by this overload.
     */
    public static void showMultiOperDg(Context context, String[] opers,
                                       CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        view.setTitle(context.getString(R.string.hint_select_oper));
        view.setSingleSelectItems(opers, listener);
        view.show();
    }

    /**
     * Identical to the overload above except needCancel is forwarded to the CustomDialogView
     * constructor.
     */
    public static void showMultiOperDg(Boolean needCancel, Context context, String[] opers,
                                       CustomDialogView.OnClickListener listener) {

        CustomDialogView view = new CustomDialogView(context, needCancel);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        view.setTitle(context.getString(R.string.hint_select_oper));
        view.setSingleSelectItems(opers, listener);
        view.show();
    }

    /**
     * Update prompt that the cancelable flags turn off, so the two buttons are the expected way
     * out.
     */
    public static void showNecessaryDg(final Context context, String title,
                                       final String message, final CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setTitle(TextUtils.isEmpty(title) ? context
                .getString(R.string.widget_dialog_prompt) : title);
        view.setMessage(message);
        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        view.setButton1(context.getString(R.string.widget_dialog_update),
                listener);
        view.setButton2(context.getString(R.string.widget_dialog_cancel),
                new CustomDialogView.OnClickListener() {
                    @Override
                    public void onClick(CustomDialogView dg, int which, Object obj) {
                        // Cancel does not close this dialog; it stacks the exit confirmation on
                        // top. That requires context to be an Activity, for the cast in
                        // showExitsDg.
                        showExitsDg(context);
                    }
                });
        view.show();
    }

    /**
     * Lists the image-source entries from the select_image array under a fixed title.
     */
    public static void showSelectCustomImageDg(final Context context) {
        String[] select_image = context.getResources().getStringArray(
                R.array.select_image);
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        view.setTitle(context.getString(R.string.dialog_select_image_title));
        view.setSingleSelectItems(select_image, new CustomDialogView.OnClickListener() {
            @Override
            public void onClick(CustomDialogView dg, int which, Object obj) {
                Intent intent;
                Uri uri;

                switch (which) {
                    case 0:
                        uri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
                        intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        break;
                    default:

                        break;
                }
                // Dismissal runs after the switch, so every index, including those that fall to
                // default, closes the dialog.
                dg.dismiss();
            }
        });
        view.show();
    }

    /**
     * Same list as showSelectCustomImageDg, but index 1 is also handled, building an open-document
     * request limited to image MIME types.
     */
    public static void showSelectSystemImageDg(final Context context) {
        String[] select_image = context.getResources().getStringArray(
                R.array.select_image);
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        view.setTitle(context.getString(R.string.dialog_select_image_title));
        view.setSingleSelectItems(select_image,
                new CustomDialogView.OnClickListener() {
                    @Override
                    public void onClick(CustomDialogView dg, int which, Object obj) {
                        Intent intent;
                        Uri uri;

                        switch (which) {
                            case 0:
                                uri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
                                intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                break;
                            case 1:
                                intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                break;
                            default:
                                break;
                        }
                        // As in the custom variant, the dialog is dismissed for every index once
                        // the switch finishes.
                        dg.dismiss();
                    }
                });
        view.show();
    }

    /**
     * Single-button dialog with no title set. The one button, button 3, goes to the caller's
     * listener unchanged.
     */
    public static void showSingleMessageDg(Context context, String message,
                                           CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setMessage(message);
        view.setButton3(context.getString(R.string.widget_dialog_enter),
                listener);
        view.show();
    }

    /**
     * Same as the overload above plus a title, which falls back to the prompt string when null or
     * empty.
     */
    public static void showSingleMessageDg(Context context, String title,
                                           String message, CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.widget_dialog_prompt);
        }
        view.setTitle(title);
        view.setMessage(message);
        view.setButton3(context.getString(R.string.widget_dialog_enter),
                listener);
        view.show();
    }

    /**
     * Titled single-choice list that preselects the entry equal to current.
     */
    public static void showSingleSelectDialog(Context context, String title,
                                              String current, String[] items, CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        // Stays -1 when nothing matches, including when current is null, since equals(null) is
        // false. Items must not be null elements. On duplicates the first wins: items
        // {"A","B","A"} with current "A" gives 0.
        int selectIndex = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                selectIndex = i;
                break;
            }
        }
        view.setTitle(title);
        view.setSingleSelectItems(items, selectIndex, listener);
        view.show();
    }

    /**
     * Untitled single-choice list bound to a Button. It preselects the entry matching the button's
     * text and writes the picked entry back.
     */
    public static void showSingleSelectDialog(Context context,
                                              final Button button, final String[] items) {
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        int selectIndex = -1;
        // Only the button text is trimmed, so " B " matches "B", but an item stored as " B " would
        // not match.
        String current = button.getText().toString().trim();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                selectIndex = i;
                break;
            }
        }
        view.setSingleSelectItems(items, selectIndex,
                new CustomDialogView.OnClickListener() {
                    @Override
                    public void onClick(CustomDialogView dg, int which, Object obj) {
                        // which indexes the same array that fed the list, so the button shows
                        // exactly the chosen entry before the dialog closes.
                        button.setText(items[which]);
                        dg.dismiss();
                    }
                });
        view.show();
    }

    /**
     * List-based twin of the String[] overloads. Matching and the -1 fallback work the same, and
     * no title is set.
     */
    public static void showSingleSelectDialog(Context context,
                                              String current, ArrayList<String> list,
                                              CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        int selectIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(current)) {
                selectIndex = i;
                break;
            }
        }
        view.setSingleSelectItems(list, selectIndex, listener);
        view.show();
    }

    /**
     * Untitled String[] variant; otherwise the same preselection and pass-through listener as the
     * titled one.
     */
    public static void showSingleSelectDialog(Context context,
                                              String current, String[] items, CustomDialogView.OnClickListener listener) {
        CustomDialogView view = new CustomDialogView(context);
        view.setCancelable(true);
        view.setCanceledOnTouchOutside(true);
        int selectIndex = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                selectIndex = i;
                break;
            }
        }
        view.setSingleSelectItems(items, selectIndex, listener);
        view.show();
    }

    /**
     * Opens a 24-hour time picker, the last argument being true, at the current hour and minute.
     */
    public static void showTimePickDialog(Context context,
                                          TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context, listener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Seeds the picker from an "HH:mm" string and falls back to the current time when the string
     * is null, empty or not two parts.
     */
    public static void showTimePickDialog(Context context, String time,
                                          final TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (!TextUtils.isEmpty(time)) {
            // "08:30" gives hour 8 and minute 30. "8" or "08:30:00" have the wrong part count and
            // keep the current time. A non-numeric part throws NumberFormatException, which is not
            // caught.
            String[] arr = time.split(":");

            if (arr.length == 2) {
                hour = Integer.parseInt(arr[0]);
                minute = Integer.parseInt(arr[1]);
            }
        }

        new TimePickerDialog(context, listener, hour, minute, true).show();
    }

    /**
     * Two-button update prompt like showNecessaryDg, but with cancelling turned off the second
     * button is a caller-handled skip, not a path to the exit dialog.
     */
    public static void showUnnecessaryDg(final Context context, String title,
                                         final String message, final CustomDialogView.OnClickListener listener,
                                         final CustomDialogView.OnClickListener listener2) {
        CustomDialogView view = new CustomDialogView(context);
        view.setTitle(TextUtils.isEmpty(title) ? context
                .getString(R.string.widget_dialog_prompt) : title);
        view.setMessage(message);
        view.setCancelable(false);
        view.setCanceledOnTouchOutside(false);
        view.setButton1(context.getString(R.string.widget_dialog_update),
                listener);
        view.setButton2(context.getString(R.string.widget_dialog_skip),
                listener2);
        view.show();
    }

    // 警示弹框
    public static void showWarningDialog(Context context, String msg, final CancelClickListener noOnclickListener, final ConfirmClickListener yesOnclickListener) {
        // Same contract as showChooseDialog, but the title, button texts and frame image are fixed
        // and only the message varies.
        new SweetAlertDialog(context, 6)
                .setTitleText("警告")
                .setContentText(msg)
                .showCancelButton(true)
                .setCancelText("取消")
                .setCancelBtnBackground(R.drawable.orange_button_background)
                .setConfirmText("确定")
                .setFrameImage(R.drawable.warning_sigh)
                .setConfirmBtnBackground(R.drawable.new_blue_button_background)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // A null cancel listener falls back to a plain dismiss. A non-null one
                        // takes over closing.
                        if (noOnclickListener != null) {
                            noOnclickListener.onClick(sDialog);
                        } else {
                            sDialog.dismiss();
                        }

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // yesOnclickListener must not be null. It gets the dialog and is the only
                        // code that can dismiss it on confirm.
                        yesOnclickListener.onClick(sDialog);
                    }
                })
                .show();
    }

    /**
     * Two-button warning where both callbacks are required. Each is called with no arguments and
     * then the dialog is dismissed here.
     */
    public static void showFailFaceDialog(Context context, String msg,
                                          final ExitConfirmClickListener exitConfirmClickListener,
                                          final CancelConfirmClickListener cancelConfirmClickListener) {
        new SweetAlertDialog(context, 6)
                .setTitleText("警告")
                .setContentText(msg)
                .showCancelButton(true)
                .setCancelText("取消")
                .setCancelBtnBackground(R.drawable.orange_button_background)
                .setConfirmText("确定")
                .setFrameImage(R.drawable.warning_sigh)
                .setConfirmBtnBackground(R.drawable.new_blue_button_background)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Unlike showWarningDialog, the cancel callback is not null-checked, so
                        // passing null throws when cancel is tapped.
                        cancelConfirmClickListener.onClick();
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        exitConfirmClickListener.onClick();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Called with no arguments because the dialog dismisses itself right after; used for the
     * cancel path of showFailFaceDialog.
     */
    public interface CancelConfirmClickListener {
        public void onClick();
    }

    /**
     * Called before the dialog dismisses itself; used on confirm by showLoginDialog and
     * showFailFaceDialog.
     */
    public interface ExitConfirmClickListener {
        public void onClick();
    }

    /**
     * Shows a CustomDialogView holding an inflated date-wheel layout. It seeds the wheel from
     * txtDate's text and, on confirm, reports and writes back the wheel's value.
     */
    public static void showDateSelectDg(final Context context, String title, final TextView txtDate, final OnExpireTimeListener
            timeListener) {
        final CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setView_CustomToNull();
        View view = View.inflate(context, R.layout.view_coachauth_date_birth,
                null);
        final CustomAccurateWheel dateWheel = (CustomAccurateWheel) view
                .findViewById(R.id.view_date);
        Button ensureDate = (Button) view.findViewById(R.id.btn_enter);
        Button cannelDate = (Button) view.findViewById(R.id.btn_cancel);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        dateWheel.setTimeChangeListener(new CustomAccurateWheel.TimeChangeListener() {
            @Override
            public void onTimeChange(String mTime) {
                // 时间更改时回调接口
            }
        });
        // 确定按钮
        ensureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现效果：点击确定显示时间，点击再次弹出时默认推荐时间为上次选择的时间
                String time = dateWheel.getCurrentTime();
                // The listener sees the new time before txtDate is updated. Writing it to txtDate
                // afterwards is what makes the next opening start from this choice, through the
                // seeding below.
                timeListener.getExpireTime(time);
                txtDate.setText(time);
                dg.dismiss();
            }
        });
        // 取消按钮
        cannelDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves txtDate and the listener untouched.
                dg.dismiss();
            }
        });
        // 销毁事件
        dg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 无需其他操作
            }
        });

        // Text without a dash, such as a placeholder, is treated as no date and replaced with an
        // empty string before it reaches the wheel.
        String txtBirth = txtDate.getText().toString();
        if (!txtBirth.contains("-")) {
            txtBirth = "";
        }

        // The wheel is seeded through the no-time setter, while confirm reads getCurrentTime().
        dateWheel.setCurrentDateNoTime(txtBirth);
        // The custom view is attached only after all its buttons and the wheel are wired, and then
        // the dialog is shown.
        dg.setCustomView(view);
        dg.show();
    }

    // 可以不要秒的时间戳选择
    public static void showDateSelectDgNoSec(final Context context, String title, final TextView txtDate, final OnExpireTimeListener
            timeListener) {
        // Same dialog as showDateSelectDg, but it reads the wheel without seconds, seeds it with
        // setCurrentDate, and rejects values for which DateUtil.isGreaterToday is true.
        final CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setView_CustomToNull();
        View view = View.inflate(context, R.layout.view_coachauth_date_birth,
                null);
        final CustomAccurateWheel dateWheel = (CustomAccurateWheel) view
                .findViewById(R.id.view_date);
        Button ensureDate = (Button) view.findViewById(R.id.btn_enter);
        Button cannelDate = (Button) view.findViewById(R.id.btn_cancel);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        dateWheel.setTimeChangeListener(new CustomAccurateWheel.TimeChangeListener() {
            @Override
            public void onTimeChange(String mTime) {
                // 时间更改时回调接口
            }
        });
        // 确定按钮
        ensureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现效果：点击确定显示时间，点击再次弹出时默认推荐时间为上次选择的时间
                String time = dateWheel.getCurrentTimeNoSec();
                // When the check is true, a toast reports the error and neither the listener nor
                // txtDate is updated. Either way the dialog is dismissed below.
                if (DateUtil.isGreaterToday(time)) {
                    ToastUtil.showToast(context, context.getString(R.string.error_time));
                } else {
                    timeListener.getExpireTime(time);
                    // Only an accepted time reaches txtDate, so the next opening is seeded from
                    // the last accepted value.
                    txtDate.setText(time);
                }
                dg.dismiss();
            }
        });
        // 取消按钮
        cannelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without touching txtDate or the listener.
                dg.dismiss();
            }
        });
        // 销毁事件
        dg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 无需其他操作
            }
        });

        // As in showDateSelectDg, text with no dash seeds the wheel with an empty string.
        String currentTime = txtDate.getText().toString();
        if (!currentTime.contains("-")) {
            currentTime = "";
        }

        // The value passes through setCurrentDate, matching the no-seconds read on confirm rather
        // than the no-time setter of the other variant.
        dateWheel.setCurrentDate(currentTime);
        dg.setCustomView(view);
        dg.show();
    }

    /**
     * Receives exactly the string that is then written into txtDate. Both date-wheel dialogs call
     * it without a null check, so it must be supplied.
     */
    public interface OnExpireTimeListener {
        void getExpireTime(String expireTime);
    }
}
