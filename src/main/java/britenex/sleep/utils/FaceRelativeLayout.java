/*
 * Builds a button over a seven-column emoji grid fed by the shared emoji table, with the grid
 * hidden at first. The button toggles the grid, closing the bound field's keyboard before showing
 * it, and a grid tap inserts that emoji's token into the field. setWidge must bind the field
 * first; until then taps insert nothing and the keyboard is left alone. setEditClick and
 * hideFaceView only hide the grid.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.entity.ChatEmoji;
import britenex.sleep.talk.adapter.FaceAdapter;

/**
 * Emoji panel under an edit field: its button opens or closes the emoji grid, and a tapped emoji
 * goes into the field at the cursor.
 */
public class FaceRelativeLayout extends RelativeLayout {

    protected EditText editText;
    protected final GridView faceGrid;

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView faceButton = new TextView(context);
        faceButton.setText(R.string.emoji);
        faceGrid = new GridView(context);
        faceGrid.setNumColumns(7);
        faceGrid.setVisibility(GONE);
        faceGrid.setAdapter(new FaceAdapter(context, FaceConversionUtil.getInstance().getEmojis(context)));
        faceGrid.setOnItemClickListener((parent, view, position, id) -> onFaceItemClick(position));
        faceButton.setOnClickListener(v -> onFaceClick());
        box.addView(faceButton);
        box.addView(faceGrid);
        addView(box);
    }

    protected void onFaceClick() {
        if (faceGrid.getVisibility() == VISIBLE) {
            hideFaceView();
        } else {
            if (editText != null) {
                // Hiding the keyboard first keeps it and the grid from being open together.
                KeyBoardUtils.closeKeyboard(editText, getContext());
            }
            faceGrid.setVisibility(VISIBLE);
        }
    }

    protected void onFaceItemClick(int position) {
        ChatEmoji emoji = (ChatEmoji) faceGrid.getAdapter().getItem(position);
        if (editText != null && emoji.getCharacter() != null) {
            // getSelectionStart is -1 when the field has no cursor, and clamping sends the token
            // to the start. Any selected text is kept, with the token going in before it.
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoji.getCharacter());
        }
    }

    public void setWidge(EditText editText) {
        this.editText = editText;
    }

    /** The field was tapped: the keyboard takes the place of the emoji grid. */
    public void setEditClick() {
        hideFaceView();
    }

    public void hideFaceView() {
        faceGrid.setVisibility(GONE);
    }

    public boolean isShowEmojiLayout() {
        return faceGrid.getVisibility() == VISIBLE;
    }
}
