/*
 * Binds the chat screen's views and click handlers onto a ChatP2PActivity, and clears them again.
 * bind looks up each required view in source by its id, casts it to the type of the matching field
 * and stores it on target. Eight of the views get a DebouncingOnClickListener that passes the
 * click to the single target.onClick(View), which then branches on the view id. unbind nulls the
 * twelve field references that bind set. It leaves the click listeners on the views.
 */
package britenex.sleep.chat;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ChatP2PActivity$$ViewBinder<T extends ChatP2PActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails the bind if the id is missing from the layout, and the description
     * string names the field or method in that error. castView checks the view against the field
     * type before it is assigned.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_chatToObject, "field 'tv_chatToObject' and method 'onClick'");
        target.tv_chatToObject = finder.castView(view, R.id.tv_chatToObject, "field 'tv_chatToObject'");
        // The debouncing listener filters rapid repeat clicks before calling onClick. The same
        // pattern repeats for every view that has a click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mPTLListView, "field 'mPTLListView'");
        target.mPTLListView = finder.castView(view, R.id.mPTLListView, "field 'mPTLListView'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.roundImage, "field 'roundImage' and method 'onClick'");
        target.roundImage = finder.castView(view, R.id.roundImage, "field 'roundImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.no_chat_record, "field 'no_chat_record'");
        // The field is declared as a plain View, so it is assigned without a cast.
        target.no_chat_record = view;
        view = finder.findRequiredView(source, R.id.mAudio, "field 'mAudio'");
        target.mAudio = finder.castView(view, R.id.mAudio, "field 'mAudio'");
        view = finder.findRequiredView(source, R.id.mSendMessage, "field 'mSendMessage' and method 'onClick'");
        target.mSendMessage = finder.castView(view, R.id.mSendMessage, "field 'mSendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mMore, "field 'mMore' and method 'onClick'");
        target.mMore = finder.castView(view, R.id.mMore, "field 'mMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mMoreMenu, "field 'mMoreMenu'");
        target.mMoreMenu = finder.castView(view, R.id.mMoreMenu, "field 'mMoreMenu'");
        view = finder.findRequiredView(source, R.id.mShowAudio, "field 'mShowAudio' and method 'onClick'");
        target.mShowAudio = finder.castView(view, R.id.mShowAudio, "field 'mShowAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mEditText, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.mEditText, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.faceRelativeLayout2, "field 'faceRelativeLayout2'");
        target.faceRelativeLayout2 = finder.castView(view, R.id.faceRelativeLayout2, "field 'faceRelativeLayout2'");
        // headBack, mPhotoAlbum and mTakePhoto only receive a click listener. They have no field
        // on the activity, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.headBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mPhotoAlbum, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mTakePhoto, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the twelve fields assigned in bind are nulled. The listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.tv_chatToObject = null;
        target.mPTLListView = null;
        target.et_content = null;
        target.roundImage = null;
        target.no_chat_record = null;
        target.mAudio = null;
        target.mSendMessage = null;
        target.mMore = null;
        target.mMoreMenu = null;
        target.mShowAudio = null;
        target.mEditText = null;
        target.faceRelativeLayout2 = null;
    }
}
