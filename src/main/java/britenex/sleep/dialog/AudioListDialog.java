/*
 * Bottom sheet listing the audios currently selected in AudioPlayerManage, with play/pause-all and
 * clear-all controls. It observes the manager's playing-state LiveData to relabel the toggle, and
 * the selected-audio list to refresh the RecyclerView. It closes itself when that list is cleared
 * or becomes empty. Both listeners are attached in onCreate and removed in dismiss, so any
 * listener added there needs its matching removal here.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.fragment.home.adapter.AudioListDialogAdapter;
import britenex.sleep.view.OnMultiClickListener;

import com.britenex.audio.AudioPlayerManage;
import com.example.common.CustomArrayList;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.utils.ScreenUtils;

public class AudioListDialog extends Dialog {

    /**
     * Kept as fields only so dismiss can remove the exact instances registered in onCreate.
     */
    private Observer<Boolean> observer;
    private CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean> changeListener;

    public AudioListDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    /**
     * Field initializers run after the super constructor, so getContext() is already set when the
     * manager is fetched through getInstance.
     */
    private AudioPlayerManage playerManage = AudioPlayerManage.getInstance(getContext());

    /**
     * observeForever has no lifecycle owner. Without this removal, the observer would keep
     * referencing and updating this dialog's views after it closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        playerManage.getPlayingState().removeObserver(observer);
        playerManage.getSelectedAudios().removeOnDataChangeListener(changeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.sound_layout_1, null);

        LinearLayout soundLayout = view.findViewById(R.id.sound_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycleList);
        ImageView close = view.findViewById(R.id.close);
        TextView startAll = view.findViewById(R.id.on_off);
        TextView clearAll = view.findViewById(R.id.clear_all);

        // true means bulk playback is on, so the button offers clearSound; false offers startAll.
        // observeForever delivers an already-set value at once, so the label is right from the
        // start.
        observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBulk) {
                if (isBulk) {
                    startAll.setText(getContext().getResources().getString(R.string.clearSound));
                } else {
                    startAll.setText(getContext().getResources().getString(R.string.startAll));
                }
            }
        };
        playerManage.getPlayingState().observeForever(observer);
        // Hands clearing to the manager through release2, then closes the sheet.
        clearAll.setOnClickListener(v -> {
            Log.d("AudioPlayerManage", "清除列表");
            playerManage.release2();
            dismiss();
        });

        // The toggle decides from the current LiveData value: it pauses everything while playing
        // and otherwise plays all, and the observer then updates the label. The handler is wrapped
        // in OnMultiClickListener with 300L.
        startAll.setOnClickListener(new OnMultiClickListener((v -> {
            if (playerManage.getPlayingState().getValue()) {
                playerManage.pauseAll();
            } else {
                playerManage.playAll();
            }
        }), 300L));

        close.setOnClickListener(v -> {
            dismiss();
            Log.d("Sound", "点击退出");
        });
        AudioListDialogAdapter adapter = new AudioListDialogAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setContentView(view);
        CustomArrayList<WhiteNoiseDataBean> selectedAudios = playerManage.getSelectedAudios();

        // Reacts to changes in the shared list. A full clear closes the sheet, and an add redraws
        // every row. A removal redraws while items remain but closes once the list is empty, so
        // the sheet is not left showing with no rows.
        changeListener = new CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean>() {
            @Override
            public void clearAll() {
                dismiss();
            }

            @Override
            public void onItemAdded(CustomArrayList<WhiteNoiseDataBean> dates, WhiteNoiseDataBean audioData) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRemoved(CustomArrayList<WhiteNoiseDataBean> dates, WhiteNoiseDataBean audioData) {
                if (dates != null && dates.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    dismiss();
                }
            }

        };
        selectedAudios.addOnDataChangeListener(changeListener);
        // The adapter gets the same list instance the listener watches, so notifyDataSetChanged
        // redraws the live contents.
        adapter.setItems(selectedAudios);

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Screen width is converted to dp and back to px, which gives the screen width up to
        // rounding. Height is fixed at 734 dp, anchored to the bottom.
        int wid = ScreenUtils.px2dp(getContext(), ScreenUtils.getScreenWidth(getContext()));
        layoutParams.width = ScreenUtils.dp2px(getContext(), wid);
        layoutParams.height = ScreenUtils.dp2px(getContext(), 734);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
