/*
 * Shows notepad entries (matter objects) loaded by setNotepads and keeps deletions in step with
 * the database through matterDao. Entries whose type is 0 use the note layout with a title,
 * content, date and a done switch; any other type uses a plain bottom layout. Tapping the switch
 * flips the row's done look on the spot and reports the new state to an optional SoundState
 * listener. Tapping the row opens addNotePad for that entry's id. Colors come from one of two
 * palettes, chosen by AppStr.enabled.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.addNotePad;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.matterDao;
import britenex.sleep.entity.matter;
import britenex.sleep.interf.SoundState;

import java.util.ArrayList;
import java.util.List;

public class HomeNotepadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final float maxOffset = 22.5f;
    static GestureDetector gestureDetector;
    /**
     * Adapter-owned list filled by setNotepads; the removal methods change it and the database
     * together.
     */
    List<matter> notepads = new ArrayList<>();
    Context context;
    /**
     * Created in both constructors from the given context; in this class it is used only for
     * deletes.
     */
    matterDao dao = null;
    int lastIndex = 0;
    /**
     * Optional, and every call site checks it for null before reporting a switch change.
     */
    SoundState soundStateListener = null;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;

    public HomeNotepadAdapter(Context context) {
        this.context = context;
        dao = new matterDao(context);
    }

    public HomeNotepadAdapter(Context context, SoundState msoundStateListener) {
        this.context = context;
        this.soundStateListener = msoundStateListener;
        dao = new matterDao(context);
    }

    /**
     * Copies the given entries into the adapter's own list and rebinds every row.
     */
    public void setNotepads(List<matter> notepadList) {
        notepads.clear();
        notepads.addAll(notepadList);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // The id is read before the entry leaves the list. The database row goes first, then the
        // list entry, and then notifyItemRemoved animates just that row. index must be a valid
        // position, or get throws.
        dao.deleteById(notepads.get(index).getId());
        notepads.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Same removal steps as removeItem, then returns how many entries remain: with 3 entries,
     * removing one returns 2, which lets the caller react when the count reaches 0.
     */
    public int removeItemAndCount(int index) {
        dao.deleteById(notepads.get(index).getId());
        notepads.remove(index);
        notifyItemRemoved(index);
        return notepads.size();
    }

    @Override
    public int getItemCount() {
        return notepads.size();
    }

    /**
     * Rebinds only the row at index, which runs onBindViewHolder for it again.
     */
    public void refreshItem(int index) {
        notifyItemChanged(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 picks the note layout; every other type value picks the bottom layout, because
        // onCreateViewHolder maps any nonzero view type to sound_white_bottom.
        if (this.notepads.get(position).getType() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {

            ViewNotepadHolder viewNotepadHolder = (ViewNotepadHolder) holder;
            if (notepads.size() == 0) {
                return;
            }
            viewNotepadHolder.contentText.setText(notepads.get(position).getProcess());

            // The dark palette gives the row the dark background and the night switch drawable. A
            // finished entry shows the switch selected with white_50 text, an unfinished one shows
            // plain white text, and both set the left shadow background.
            if (AppStr.enabled) {
                viewNotepadHolder.alarmLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
                viewNotepadHolder.switchIcon.setBackground(context.getResources().getDrawable(R.drawable.notepad_night_selector));
                if (notepads.get(position).getAccomplish()) {
                    viewNotepadHolder.switchIcon.setSelected(true);
                    viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.white_50));
                    viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.white_50));
                    viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.white_50));
                    viewNotepadHolder.leftLayout.setBackground(context.getResources().getDrawable(R.mipmap.shadow_smart_alarm3));
                } else {
                    viewNotepadHolder.switchIcon.setSelected(false);
                    viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
                    viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.white));
                    viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.white));
                    viewNotepadHolder.leftLayout.setBackground(context.getResources().getDrawable(R.mipmap.shadow_smart_alarm3));
                }
            } else {
                // The light palette: finished entries use the color_*_50 colors and unfinished
                // ones the regular text colors.
                if (notepads.get(position).getAccomplish()) {
                    viewNotepadHolder.switchIcon.setSelected(true);
                    viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_33_50));
                    viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_aa_50));
                    viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_77_50));
                } else {
                    viewNotepadHolder.switchIcon.setSelected(false);
                    viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.text_color_function_entrance));
                    viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.gray));
                    viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.text_color_main_text));

                }
            }
            // The toggle only changes the view and notifies the listener. The matter in notepads
            // is not updated here, so a later rebind shows whatever getAccomplish returns.
            viewNotepadHolder.switchIcon.setOnClickListener(view -> {
                // getAdapterPosition gives the row's index now, which can differ from the
                // bind-time position after removals. NO_POSITION means the holder is no longer
                // tied to a row, so the tap is ignored.
                int current = viewNotepadHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // Deselecting reports state 0 to the listener and selecting reports 1, in both
                // palettes.
                if (viewNotepadHolder.switchIcon.isSelected()) {
                    viewNotepadHolder.switchIcon.setSelected(false);
                    if (AppStr.enabled) {
                        viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
                        viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.white));
                        viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.white));
                        viewNotepadHolder.leftLayout.setBackground(context.getResources().getDrawable(R.mipmap.shadow_smart_alarm3));
                        Log.d("sleep", "黑夜: 整体带阴影" + position);
                        if (soundStateListener != null) soundStateListener.onSoundStateChanged(current, 0);
                    } else {
                        viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.text_color_function_entrance));
                        viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.gray));
                        viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.text_color_main_text));
                        Log.d("sleep", "整体带阴影" + position);
                        if (soundStateListener != null) soundStateListener.onSoundStateChanged(current, 0);
                    }
                } else {
                    // Selecting gives the done look: the dark palette dims the text to white_50
                    // and the light palette to the color_*_50 shades, and both set the left shadow
                    // background.
                    viewNotepadHolder.switchIcon.setSelected(true);
                    if (AppStr.enabled) {
                        viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.white_50));
                        viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.white_50));
                        viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.white_50));
                        viewNotepadHolder.leftLayout.setBackground(context.getResources().getDrawable(R.mipmap.shadow_smart_alarm3));
                        Log.d("sleep", "黑夜: 整体不带阴影" + position);
                        if (soundStateListener != null) soundStateListener.onSoundStateChanged(current, 1);
                    } else {
                        viewNotepadHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_33_50));
                        viewNotepadHolder.dateText.setTextColor(context.getResources().getColor(R.color.color_aa_50));
                        viewNotepadHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_77_50));
                        viewNotepadHolder.leftLayout.setBackground(context.getResources().getDrawable(R.mipmap.shadow_smart_alarm3));
                        Log.d("sleep", "整体不带阴影" + position);

                        if (soundStateListener != null) soundStateListener.onSoundStateChanged(current, 1);
                    }
                }
            });
            // Date and title are set on every bind, so a recycled holder always gets this row's
            // text.
            viewNotepadHolder.dateText.setText(notepads.get(position).getSaveDate());
            viewNotepadHolder.titleText.setText(notepads.get(position).getTitle());
            // Opens the editor for the entry at the row's current position, passing its id under
            // the key id.
            viewNotepadHolder.alarmLayout.setOnClickListener(view -> {
                int current = viewNotepadHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, addNotePad.class);
                intent.putExtra("id", notepads.get(current).getId());
                context.startActivity(intent);
            });
        } else {
            // The bottom row has nothing to bind.
            ViewHolderBottom bottomHolder = (ViewHolderBottom) holder;
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 0) {
            // The bottom row uses the sound_white_bottom layout and holds no view references.
            View view = LayoutInflater.from(context).inflate(R.layout.sound_white_bottom, parent, false);
            return new ViewHolderBottom(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notepad_layout, parent, false);
            return new ViewNotepadHolder(view);
        }
    }

    static class ViewHolderBottom extends RecyclerView.ViewHolder {

        public ViewHolderBottom(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches one note row's views: the title, content and date, the done switch, and the two
     * constraint layouts that the palettes recolor.
     */
    static class ViewNotepadHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentText;
        ImageView switchIcon;
        TextView dateText;
        ConstraintLayout leftLayout;
        ConstraintLayout alarmLayout;

        public ViewNotepadHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            contentText = itemView.findViewById(R.id.content);
            switchIcon = itemView.findViewById(R.id.on_off);
            dateText = itemView.findViewById(R.id.date);
            leftLayout = itemView.findViewById(R.id.notepad_left);
            alarmLayout = itemView.findViewById(R.id.item_alarm_layout);
        }

    }
}
