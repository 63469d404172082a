/*
 * Builds the app's pop-up dialogs and routes their button clicks to small callback interfaces.
 * They include WheelView-based time and note pickers, a two-level city picker fed by CityDao,
 * loading spinners, and confirm, type and exit prompts. Most methods store the new GCDialog in the
 * shared dialog field and the caller's listener in a field. Click handlers that read those fields
 * do so when clicked, so showing another dialog from the same instance before the first is
 * answered makes the earlier handlers act on the newer dialog or listener. The pickers keep the
 * current wheel choice in string fields updated by selection callbacks and hand it over on
 * confirm, and most methods taking an Activity return null without building anything when it is
 * finishing.
 */
package britenex.sleep.manage;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.db.CityDao;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.gc.GCDialogNew;
import britenex.sleep.gc.interf.GCDialogInterf;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.view.ChasingDots;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogManage {

    /**
     * Receives the hour and minute fields as the wheel selection callbacks last wrote them, not
     * values read from the wheels at click time.
     */
    public interface OnTime1ClickListener {
        void onTimeClick(String hour, String minute);
    }

    /**
     * Both type dialogs report 10 for the cancelDialog button and 11 for the sureDialog button.
     */
    public interface OnBtnTypeListener {
        void onBtnType(int type);
    }

    /**
     * The callbacks follow view ids, not captions: in the two-button and confirm dialogs
     * cancelDialog calls onConfirm and sureDialog calls onCancel, while showOkCancelDialog uses
     * the ok and cancel ids.
     */
    public interface OnBtn2Listener {
        void onConfirm();

        void onCancel();
    }

    public interface OnNoticeEditListener {
        void onNoticeEdit(String str);
    }

    /**
     * cityId comes from CityDao.getCityId looked up by the child name, not from a wheel position.
     */
    public interface OnCityClickListener {
        void onCityClick(String parentName, String childName, int cityId);
    }

    /**
     * Most recently built dialog; every show method except showOkCancelDialog and
     * showChasingDialog overwrites it, and several click handlers dismiss whatever it holds at
     * click time.
     */
    GCDialog dialog;
    /**
     * Written only by showChasingDialog.
     */
    private GCDialogNew gcDialogNew;
    OnTime1ClickListener timeListener;
    OnBtnTypeListener btnTypeListener;
    OnBtn2Listener btn2Listener;
    private OnNoticeEditListener noticeEditListener;
    OnCityClickListener cityClickListener;

    /**
     * Bare digits last reported by the time picker wheels; they start empty and keep their values
     * across later calls on the same instance.
     */
    String hour = "";
    String minute = "";
    String hourText = "";
    String minuteText = "";
    /**
     * Note chosen on the note wheel, handed to OnNoticeEditListener on confirm; starts empty and
     * is shared across calls.
     */
    String noteText = "";

    //显示时间选择框
    public final GCDialog showTimePicker(final Activity activity, final OnTime1ClickListener listener) {
        // A finishing activity cannot host a new window, so nothing is built and callers must
        // handle a null return.
        if (activity.isFinishing()) {
            return null;
        }
        this.timeListener = listener;
        final GCDialog timeDialog = new GCDialog(activity).loadLayout(R.layout.dialog_time);
        dialog = timeDialog;
        timeDialog.setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the local timeDialog, so this handler is not affected if the
                // dialog field is later replaced.
                timeDialog.dismiss();
                if (timeListener != null) {
                    String hourStr = "";
                    String minuteStr = "";
                    String noteStr = "";
                    hourStr = hourText;
                    minuteStr = minuteText;
                    noteStr = noteText;
                    // Passes the fields, so the values are whatever the selection callbacks stored
                    // last.
                    timeListener.onTimeClick(hour, minute);
                }
            }
        });

        WheelView leftWheelView = (WheelView) dialog.getView(R.id.wv_hour);
        WheelView rightWheelView = (WheelView) dialog.getView(R.id.wv_minute);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Color mapping shared by all three wheel dialogs: division for the holo border, color for
        // selected text, colorTxt for other rows, dialog_accent for the background.
        int color = activity.getResources().getColor(R.color.division);
        int colorSelected = activity.getResources().getColor(R.color.color);
        int colorUnselected = activity.getResources().getColor(R.color.colorTxt);
        int color9E = activity.getResources().getColor(R.color.dialog_accent);


        style.holoBorderColor = color;
        style.textColor = colorUnselected;
        style.selectedTextColor = colorSelected;
        style.backgroundColor = color9E;

        style.selectedTextSize = 20;
        style.textSize = 15;

        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();

        // One loop fills both lists: 0 to 59 for minutes and only 0 to 23 for hours, zero-padding
        // single digits so entries read 00, 01 … 09, 10 …, each followed by the localized unit
        // string.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                if (i < 10) {
                    hourList.add("0" + i + activity.getString(R.string.hour_info));
                } else {
                    hourList.add(i + activity.getString(R.string.hour_info));
                }
            }
            if (i < 10) {
                minuteList.add("0" + i + activity.getString(R.string.minute_info));
            } else {
                minuteList.add(i + activity.getString(R.string.minute_info));
            }
        }

        leftWheelView.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
        leftWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        leftWheelView.setWheelSize(5);
        leftWheelView.setWheelData(hourList);  // 数据集合
        leftWheelView.setStyle(style); // 自定义UI

        rightWheelView.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
        rightWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        rightWheelView.setWheelSize(5);
        rightWheelView.setWheelData(minuteList);  // 数据集合
        rightWheelView.setStyle(style); // 自定义UI
        // Preselects the current time: at 07:05 the split gives "07" and "05", which match the
        // padded entries at index 7 and 5.
        String[] split = DateUtil.formatNow("HH:mm").split(":");
        int hour = hourList.indexOf(split[0] + activity.getString(R.string.hour_info));
        int min = minuteList.indexOf(split[1] + activity.getString(R.string.minute_info));
        leftWheelView.setSelection(hour);
        rightWheelView.setSelection(min);
        // The local int hour shadows the field, so the field is written through DialogManage.this.
        leftWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public final void onItemSelected(int position, Object item) {
                String s = (String) item;
                // Drops only the last character, so the digits come out bare only when the unit
                // string appended above is a single character.
                DialogManage.this.hour = s.substring(0, s.length() - 1);
            }
        });
        rightWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public final void onItemSelected(int position, Object item) {
                String s = (String) item;
                minute = s.substring(0, s.length() - 1);
            }
        });

        // Returned without show(); the caller shows it.
        return dialog;
    }

    //显示弹出框
    public final GCDialog showTypeDialog(final Activity activity, final OnBtnTypeListener listener) {
        if (activity.isFinishing()) {
            return null;
        }
        this.btnTypeListener = listener;
        // Unlike the pickers, this dialog is shown before returning; captions come from string
        // resources, with the custom label on cancelDialog and the default label on sureDialog.
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_type).setText(R.id.title, activity.getString(R.string.select_type))
                .setText(R.id.cancelDialog, activity.getString(R.string.custom)).setText(R.id.sureDialog, activity.getString(R.string.default_type)).
                        setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissal is requested before the listener is called.
                                dialog.dismissCancel();
                                if (btnTypeListener != null) {
                                    btnTypeListener.onBtnType(10);
                                }
                            }
                        }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissCancel();
                        if (btnTypeListener != null) {
                            btnTypeListener.onBtnType(11);
                        }
                    }
                });
        dialog.show();
        return dialog;
    }

    //滚动动画
    public final GCDialogNew showChasingDialog(Context context) {

        // Reuses the loading layout through GCDialogNew.flashLayout; the shared dialog field is
        // left untouched and the dialog is not shown here.
        gcDialogNew = new GCDialogNew(context).flashLayout(R.layout.dialog_loading);

        ImageView image = (ImageView) gcDialogNew.findView(R.id.progress);
        final ChasingDots indeterminateDrawable = new ChasingDots();
        indeterminateDrawable.setColor(context.getResources().getColor(R.color.dialog_accent));
        image.setImageDrawable(indeterminateDrawable);

        // The drawable is started and stopped only from these callbacks, so its animation is tied
        // to the events GCDialogNew reports.
        gcDialogNew.setDialogListener(new GCDialogInterf() {
            @Override
            public final void onConfirm() {
                indeterminateDrawable.start();
            }

            @Override
            public final void onDismiss() {
                indeterminateDrawable.stop();
            }
        });
        return gcDialogNew;
    }

    //显示双按钮对话框
    public final GCDialog showTwoBtnDialog(Activity activity, String message, String confirm, String cancel, final OnBtn2Listener listener) {
        if (activity.isFinishing()) {
            return null;
        }
        this.btn2Listener = listener;
        // confirm becomes the caption of cancelDialog, which fires onConfirm, and cancel labels
        // sureDialog, which fires onCancel, so each caption stays paired with its callback.
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_twobtn).setText(R.id.message, message).setText(R.id.cancelDialog, confirm).setText(R.id.sureDialog, cancel).setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissCancel();
                }
                if (btn2Listener != null) {
                    btn2Listener.onConfirm();
                }

            }
        }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissCancel();
                }
                if (btn2Listener != null) {
                    btn2Listener.onCancel();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    //显示加载中dialog
    public final GCDialog showLoadingDialog(Activity activity) {
        // Also guards a null activity, unlike most other show methods.
        if (null == activity || activity.isFinishing()) {
            return null;
        }
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_loading);
        ImageView view = (ImageView) dialog.getView(R.id.progress);
        final ChasingDots indeterminateDrawable = new ChasingDots();
        indeterminateDrawable.setColor(activity.getResources().getColor(R.color.dialog_accent));
        view.setImageDrawable(indeterminateDrawable);
        // GCDialog takes its status listener through setStatusListener, where GCDialogNew uses
        // setDialogListener; the spinner logic is otherwise the same.
        dialog.setStatusListener(new GCDialogInterf() {
            @Override
            public final void onConfirm() {
                indeterminateDrawable.start();
            }

            @Override
            public final void onDismiss() {
                indeterminateDrawable.stop();
            }
        });
        dialog.show();
        return dialog;
    }

    //显示对话框
    public final GCDialog showConfirmDialog(final Activity activity, String content, String sureTxt, String cancelTxt, final OnBtn2Listener listener) {

        if (activity.isFinishing()) {
            return null;
        }
        this.btn2Listener = listener;
        // sureTxt labels cancelDialog, which calls onConfirm, and that button's text is recolored
        // with colord0; tv_dialog_content receives null text.
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_confirm).setText(R.id.tv_dialog_content, null).setText(R.id.message, content).setText(R.id.cancelDialog, sureTxt).setText(R.id.sureDialog, cancelTxt).setTextColor(R.id.cancelDialog, ContextCompat.getColor(activity, R.color.colord0)).setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissCancel();
                if (btn2Listener != null) {
                    btn2Listener.onConfirm();
                }
            }
        }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissCancel();
                if (btn2Listener != null) {
                    btn2Listener.onCancel();
                }
            }
        });
        //该文本始终为空，因此隐藏
        if (TextUtils.isEmpty(null)) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            dialog.findViewById(R.id.tv_dialog_content).setVisibility(View.INVISIBLE);
        }
        dialog.show();
        return dialog;
    }

    //显示备注选择框
    public final GCDialog showNoticeEditDialog(final Activity activity, final OnNoticeEditListener listener) {
        if (activity.isFinishing()) {
            return null;
        }
        this.noticeEditListener = listener;
        // Cancel only dismisses; only sureDialog reports back.
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_edit).setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the listener parameter captured by the closure; the noticeEditListener
                // field is stored but not read here.
                if (listener != null) {
                    // If no selection callback has fired, noteText still holds its previous value,
                    // an empty string on a fresh instance.
                    listener.onNoticeEdit(noteText);
                }
            }
        });

        WheelView leftWheelView = (WheelView) dialog.getView(R.id.wv_left);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        int color = activity.getResources().getColor(R.color.division);
        int colorSelected = activity.getResources().getColor(R.color.color);
        int colorUnselected = activity.getResources().getColor(R.color.colorTxt);
        int color9E = activity.getResources().getColor(R.color.dialog_accent);


        style.holoBorderColor = color;
        style.textColor = colorUnselected;
        style.selectedTextColor = colorSelected;
        style.backgroundColor = color9E;

        style.selectedTextSize = 20;
        style.textSize = 15;

        // Seven fixed choices with note_custom last; the wheel starts on the first.
        List<String> noteList = new ArrayList<>();
        noteList.add(activity.getString(R.string.relax));
        noteList.add(activity.getString(R.string.work));
        noteList.add(activity.getString(R.string.meeting));
        noteList.add(activity.getString(R.string.holiday));
        noteList.add(activity.getString(R.string.rest));
        noteList.add(activity.getString(R.string.travel));
        noteList.add(activity.getString(R.string.note_custom));


        leftWheelView.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
        leftWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        leftWheelView.setWheelSize(5);
        leftWheelView.setWheelData(noteList);  // 数据集合
        leftWheelView.setStyle(style); // 自定义UI
        leftWheelView.setSelection(0);
        leftWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public final void onItemSelected(int position, Object item) {
                String s = (String) item;
                noteText = s;
            }
        });
        // Returned unshown, like the time picker.
        return dialog;
    }

    /**
     * 确定和取消对话框提醒
     *
     * @param activity
     * @param listener
     */
    public final void showOkCancelDialog(Activity activity, final OnBtn2Listener listener) {
        // This local shadows the field, so this dialog never replaces the shared one; there is no
        // finishing check and nothing is returned.
        final GCDialog dialog = new GCDialog(activity).loadLayout(R.layout.dialog_cancel);
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it executes while the dialog is still up.
                if (dialog != null && listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        dialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        // A touch outside cancels the dialog without running either button handler.
        dialog.setGCCanceledOnTouchOutside(true);
        if (dialog != null)
            dialog.show();
    }

    //显示地址选择框
    public final GCDialog showCityDialog(final Activity activity, final CityDao cityDao, final OnCityClickListener listener) {
        // Any exception while building, including from CityDao, is reported through ExCatch, and
        // the method still returns the field, which then holds this partly built dialog or an
        // earlier one.
        try {
            if (activity.isFinishing()) {
                return null;
            }
            this.cityClickListener = listener;
            dialog = new GCDialog(activity).loadLayout(R.layout.dialog_weight);
            final WheelView leftWheel = (WheelView) dialog.getView(R.id.wv_left);
            final WheelView rightWheel = (WheelView) dialog.getView(R.id.wv_hour);

            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            int lineColor = activity.getResources().getColor(R.color.division);
            int textColor = activity.getResources().getColor(R.color.color);
            int selectTextColor = activity.getResources().getColor(R.color.colorTxt);
            int backColor = activity.getResources().getColor(R.color.dialog_accent);

            style.holoBorderColor = lineColor;
            style.selectedTextColor = textColor;
            style.textColor = selectTextColor;
            style.backgroundColor = backColor;

            style.selectedTextSize = 20;
            style.textSize = 15;

            final List leftList = new ArrayList<>();
            final HashMap<String, List<String>> map = new HashMap<>();
            // Parent names come from getCityNames; for each, its id is found by name and its
            // children are stored under that name, giving one map entry per parent.
            leftList.addAll(cityDao.getCityNames());
            //数据
            for (String name : (List<String>) leftList) {
                List<String> childCityNames = cityDao.getChildCityNames(cityDao.getCityId(name));
                map.put(name, childCityNames);
            }

            leftWheel.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
            leftWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
            leftWheel.setWheelSize(5);
            leftWheel.setWheelData(leftList);  // 数据集合
            leftWheel.setStyle(style); // 自定义UI

            rightWheel.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
            rightWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
            rightWheel.setWheelSize(5);
            // The right wheel starts with the children of whatever position the left wheel reports
            // as current.
            rightWheel.setWheelData(map.get(leftList.get(leftWheel.getCurrentPosition())));  // 数据集合
            rightWheel.setStyle(style); // 自定义UI

            // join and joinDatas link the wheels so the right wheel's rows come from the map under
            // the left wheel's selected name.
            leftWheel.join(rightWheel);
            leftWheel.joinDatas(map);

            dialog.setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Names are resolved from the selection indices at click time, and the child's
                    // id is then looked up by that name.
                    String parentName = (String) leftList.get(leftWheel.getSelection());
                    String childName = map.get(leftList.get(leftWheel.getSelection())).get(rightWheel.getSelection());
                    int id = cityDao.getCityId(childName);
                    if (cityClickListener != null) {
                        cityClickListener.onCityClick(parentName, childName, id);
                    }
                }
            });
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        // Not shown here; the caller shows it.
        return dialog;
    }

    //显示退出对话框
    public final GCDialog showExitDialog(final Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return null;
        }

        // Only the exit button is wired: it dismisses the dialog held in the field and then
        // finishes the activity.
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_exit).setText(R.id.title, activity.getString(R.string.exit_title)).setText(R.id.exit_message, activity.getString(R.string.dialog_exit)).setText(R.id.exit, activity.getString(R.string.exit)).setOnClickListener(R.id.exit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissCancel();
                }
                activity.finish();
            }
        }).setKeyCodeBack(new GCDialog.OnclickListener() {
            @Override
            public final void onClick() {
                activity.finish();
            }
        });
        dialog.show();
        return dialog;
    }

    //显示弹出框（支持点击空白区域取消）
    public final GCDialog showCancelableTypeDialog(final Activity activity, final OnBtnTypeListener listener) {
        // Same type codes as showTypeDialog, but captions come from the dialog_type_clicked layout
        // itself and a touch outside cancels without any callback.
        if (activity.isFinishing()) {
            return null;
        }
        this.btnTypeListener = listener;
        dialog = new GCDialog(activity).loadLayout(R.layout.dialog_type_clicked)
                .setGCCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancelDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissCancel();
                        if (btnTypeListener != null) {
                            btnTypeListener.onBtnType(10);
                        }
                    }
                })
                .setOnClickListener(R.id.sureDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissCancel();
                        if (btnTypeListener != null) {
                            btnTypeListener.onBtnType(11);
                        }
                    }
                });
        dialog.show();
        return dialog;
    }
}
