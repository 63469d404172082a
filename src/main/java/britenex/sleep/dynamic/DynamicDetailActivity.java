/*
 * Shows one dynamic with its header, comments and replies, and lets the user like it, like
 * comments, post comments or replies and delete them. onCreate takes the dynamic from the intent,
 * either as a list item copied into detailModel or as a bare id. It binds the header at once, then
 * asks DynamicDetailPresenter for the full detail and the first page of comments. onDetailLoaded
 * and onCommentsLoaded grow the shared comments list behind commentAdapter, with hot comments at
 * the front and pages at the end. Taps record a reply target for the send button, likes go through
 * DZDynamicPresenter, and deletes arrive as EventBus messages whose indices are kept until
 * onDeleteResult.
 */
package britenex.sleep.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.adapter.DynamicCommentListAdapter;
import britenex.sleep.dynamic.helper.DetailHeadHelper;
import britenex.sleep.dynamic.present.DZDynamicPresenter;
import britenex.sleep.dynamic.present.DynamicDetailPresenter;
import britenex.sleep.dynamic.view.DynamicDetailPView;
import britenex.sleep.dynamic.view.DynamicDianzanPView;
import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MeritResultObjectModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.login.CelebrityActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.KeyBoardUtils;
import britenex.sleep.utils.UserTypeUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.FaceLayout;
import britenex.sleep.view.InputMethodLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for adapter taps, header taps, both presenters' results and the
 * list's load-more callback, so all state changes happen in this one class.
 */
public class DynamicDetailActivity extends BaseActivity implements
		DynamicCommentListAdapter.CommentApterLisenter,
		DetailHeadHelper.DetailHeadLisenter, DynamicDetailPView, DynamicDianzanPView, SuperRecyclerView.LoadingListener {
	@Bind(R.id.title_back)
	ImageView mTitleBack;
	@Bind(R.id.title_name)
	TextView mTitleName;
	@Bind(R.id.title_img1)
	ImageView mTitleImg1;
	@Bind(R.id.title_img2)
	ImageView mTitleImg2;
	@Bind(R.id.title_text1)
	TextView mTitleText1;
	@Bind(R.id.list_recycle_view)
	SuperRecyclerView mListRecycleView;
	@Bind(R.id.inputMethodLayout)
	InputMethodLayout inputMethodLayout;
	@Bind(R.id.dianZanBtn)
	ImageView mDianZanBtn;
	@Bind(R.id.dianZanLayout)
	FrameLayout mDianZanLayout;
	@Bind(R.id.loveAnimal)
	GifImageView loveAnimal;
	@Bind(R.id.dianZanNum)
	TextView mDianZanNum;
	@Bind(R.id.faceBt)
	ImageView mEmojiBt;
	@Bind(R.id.replyEdit)
	EditText mReplyEdit;
	@Bind(R.id.replySendBt)
	TextView mSendBtn;
	@Bind(R.id.faceRelativeLayout)
	FaceLayout mFaceRelativeLayout;
	@Bind(R.id.replyGiftAnim)
    ImageView mGiftAnim;
	@Bind(R.id.bottomLayout)
	LinearLayout mBottomLayout;
	@Bind(R.id.wirte_line_view)
	View mWirteLineView;

	private DetailHeadHelper headHelper;
	private DynamicCommentListAdapter commentAdapter;
	DynamicDetailPresenter detailPresenter;
	private DZDynamicPresenter dianZanPresenter;
	private GCDialog loadingDialog;
	private DynamicDetailModel detailModel;
	/**
	 * Backs commentAdapter directly, so every position the adapter reports in a callback is used
	 * as an index into this list. Hot comments from the detail are inserted at index 0 and each
	 * page is appended at the end.
	 */
	List<DynamicCommentItemModel> comments = new ArrayList<>();
	/**
	 * Reply target for the send button. Both targets null means a new comment on the dynamic
	 * itself; onReplyClick sets both at once.
	 */
	private DynamicCommentItemModel selectedComment = null;
	/**
	 * Holds -1 when no delete is pending. An EventBus message sets it, the confirm dialog and
	 * onDeleteResult read it, and onDeleteResult resets it.
	 */
	int deleteCommentIndex = -1;
	private DynamicReplyItemModel selectedReply = null;
	int deleteReplyIndex = -1;
	/**
	 * Both highlight ids hold -1 unless the intent supplies them, and scrollToHighlight clears
	 * them once the target has been found.
	 */
	private int highlightReplyId = -1;
	private int highlightCommentId = -1;
	/**
	 * One-based page counter that only onLoadMore advances. onCommentsLoaded tests a literal 15
	 * rather than pageSize.
	 */
	private int currentPage = 1;
	private int pageSize = 15;
	private boolean isInitialized;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detial_activity_layout);
		// Binding must follow setContentView so that the views exist; the calls below use the
		// fields immediately.
		ButterKnife.bind(this);
		// BaseActivity.onCreate has already registered this screen with EventBus.
		mTitleImg1.setVisibility(View.GONE);
		mTitleName.setText(getString(R.string.dynamic_detail));
		mTitleImg1.setVisibility(View.GONE);
		mTitleImg2.setVisibility(View.GONE);
		mTitleImg2.setImageResource(R.mipmap.more_other);
		mTitleText1.setVisibility(View.GONE);
		// The face panel is pointed at the reply field here, and the focus listener below points
		// it there again each time the field gains focus.
		mFaceRelativeLayout.setWidge(mReplyEdit);
		mEmojiBt.setVisibility(View.GONE);
		mDianZanNum.setVisibility(View.VISIBLE);
		mDianZanLayout.setVisibility(View.VISIBLE);
		// The send button starts hidden. The text watcher and the keyboard listener below swap it
		// with the like area from then on.
		mSendBtn.setVisibility(View.GONE);
		mTitleName.requestFocus();

		try {
			isInitialized = false;

			DynamicListModel dynamicData = (DynamicListModel) getIntent().getSerializableExtra("dynamic_data");
			// An id of 0 means the extra is absent, and the highlight ids default to -1, which
			// scrollToHighlight treats as nothing to find.
			int dynamicId = getIntent().getIntExtra("dynamic_id", 0);
			highlightCommentId = getIntent().getIntExtra("dynamic_detail_comment_id", -1);
			highlightReplyId = getIntent().getIntExtra("dynamic_detail_reply_id", -1);

			if (dynamicId == 0 && dynamicData == null) {
				// finish() only schedules the close, so the steps below still run with detailModel
				// null, and their calls on it end in the catch blocks.
				finish();
			} else {
				// With only an id, detailModel is a stub that carries just that id, and the header
				// receives null until onDetailLoaded rebinds it with the server model.
				if (dynamicId != 0) {
					detailModel = new DynamicDetailModel();
					detailModel.setId(dynamicId);
				}
			}

			headHelper = new DetailHeadHelper(this);
			DynamicDetailModel dynamicModel = null;
			// A list item is copied field by field so that the header, like state and count can
			// show before the network reply. When both extras are present, this copy replaces the
			// id stub.
			if (dynamicData != null) {
				dynamicModel = new DynamicDetailModel();
				dynamicModel.setCreateTime(dynamicData.getCreateTime());
				dynamicModel.setAddress(dynamicData.getAddress());
				dynamicModel.setCityId(dynamicData.getCityId());
				dynamicModel.setCode(dynamicData.getCode());
				dynamicModel.setContents(dynamicData.getContents());
				dynamicModel.setTopicContents(dynamicData.getTopicContents());
				dynamicModel.setFaceImageCode(dynamicData.getFaceImageCode());
				dynamicModel.setId(dynamicData.getId());
				dynamicModel.setIsDel(dynamicData.getIsDel());
				dynamicModel.setIsMaster(dynamicData.getIsMaster());
				dynamicModel.setIsMasterAuth(dynamicData.getIsMasterAuth());
				dynamicModel.setIsTempleAuth(dynamicData.getIsTempleAuth());
				dynamicModel.setLat(dynamicData.getLat());
				dynamicModel.setLon(dynamicData.getLon());
				dynamicModel.setIsThumb(dynamicData.getIsThumb());
				dynamicModel.setMedias(dynamicData.getMedias());
				dynamicModel.setName(dynamicData.getName());
				dynamicModel.setOrders(dynamicData.getOrders());
				dynamicModel.setShareObject(dynamicData.getShareObject());
				dynamicModel.setTopicId(dynamicData.getTopicId());
				dynamicModel.setTypeId(dynamicData.getTypeId());
				dynamicModel.setTotalThumbs(dynamicData.getTotalThumbs());
				dynamicModel.setTotalComments(dynamicData.getTotalComments());
				dynamicModel.setTotalGifts(dynamicData.getTotalGifts());
				dynamicModel.setSex(dynamicData.getSex());
				dynamicModel.setTags(dynamicData.getTags());
				dynamicModel.setSignFaith(dynamicData.getSignFaith());
				dynamicModel.setRealName(dynamicData.getRealName());
				dynamicModel.setRId(dynamicData.getRId());
				detailModel = dynamicModel;
			}

			//绑定头部内容
			headHelper.bindData(dynamicModel);

			// The inner try lets a failure in the like display still leave the presenters, adapter
			// and listeners set up below.
			try {
			//设置点赞
			if (detailModel.getIsThumb() == 1) {
				mDianZanBtn.setImageResource(R.mipmap.lovered);
				mDianZanNum.setTextColor(ContextCompat.getColor(this, R.color.red_normal_2));
			} else {
				mDianZanBtn.setImageResource(R.mipmap.lover_false);
				mDianZanNum.setTextColor(ContextCompat.getColor(this, R.color.text_999));
			}

			mDianZanNum.setText(Utils.formatNumberWan(DynamicDetailActivity.this,
					detailModel.getTotalThumbs()));
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

			detailPresenter = new DynamicDetailPresenter(this);
			dianZanPresenter = new DZDynamicPresenter(this);

			commentAdapter = new DynamicCommentListAdapter(this, comments);

			RecyclerViewManage vManage = new RecyclerViewManage(this);
			// The SuperRecyclerView is wired for paging: registering this activity as loading
			// listener makes a scroll to the end call onLoadMore. Pull-to-refresh is turned off
			// below, which is why onRefresh has an empty body.
			vManage.setupRefreshAndLoadMore(mListRecycleView, commentAdapter, vManage.createLinearLayoutManager());

			mListRecycleView.setLoadingListener(this);

			// The header is added before any comments arrive, so the comment rows always sit after
			// it in the adapter.
			commentAdapter.addHeaderView(headHelper.getView());
			commentAdapter.notifyDataSetChanged();
			mListRecycleView.setRefreshEnabled(false);

			commentAdapter.setListener(this);
			headHelper.setListener(this);

			// The views are attached before the requests at the end of this block, so the results
			// have somewhere to go.
			detailPresenter.setView(this);
			dianZanPresenter.setView(this);

			// The dialog stays up until onDetailLoaded dismisses it; the comment page result does
			// not close it.
			loadingDialog = new DialogManage().showLoadingDialog(this);

			//加载数据
			detailPresenter.loadDynamicDetail(detailModel.getId());
			// Both requests go out together and may return in either order. Detail comments are
			// inserted at index 0 and paged comments are appended, so the hot-then-latest order
			// holds either way.
			detailPresenter.loadNewComments(detailModel.getId(),currentPage,pageSize);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

		// When the field gains focus, the emoji panel is re-pointed at it and closed, so the
		// keyboard and the panel never show together through this path.
		mReplyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean isFocused) {
				if (isFocused) {
					mFaceRelativeLayout.setWidge(mReplyEdit);
					mFaceRelativeLayout.hideFaceView();
				}
			}
		});
		inputMethodLayout.setOnKeyBoardStateListener(new InputMethodLayout.OnKeyBoardStateListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				boolean hasText = false;
				if (mReplyEdit.getText().toString().length() == 0) {
					hasText = false;
				} else {
					hasText = true;
				}
				// State -2 shows the send button only if there is text or the emoji layout is
				// showing; otherwise it shows the like area, and it colours the underline
				// main_normal. State -3 always shows send, hides likes and the emoji button, and
				// colours the underline red. Other states change nothing.
				if (state == -2) {
					mSendBtn.setVisibility((hasText || mFaceRelativeLayout.isShowEmojiLayout()) ? View.VISIBLE : View.GONE);
					mDianZanNum.setVisibility((hasText || mFaceRelativeLayout.isShowEmojiLayout()) ? View.GONE : View.VISIBLE);
					mDianZanLayout.setVisibility((hasText || mFaceRelativeLayout.isShowEmojiLayout()) ? View.GONE : View.VISIBLE);
					mWirteLineView.setBackgroundColor(ContextCompat.getColor(DynamicDetailActivity.this, R.color.main_normal));
				} else if (state == -3) {
					mSendBtn.setVisibility(View.VISIBLE);
					mDianZanNum.setVisibility(View.GONE);
					mDianZanLayout.setVisibility(View.GONE);
					mEmojiBt.setVisibility(View.GONE);
					mWirteLineView.setBackgroundColor(ContextCompat.getColor(DynamicDetailActivity.this, R.color.red_normal_2));
				}
			}
		});

		// After every edit, empty text brings back the like area and hides send, and any text does
		// the reverse. Whichever of this watcher and the keyboard listener fires last decides what
		// stays visible.
		mReplyEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mDianZanNum.setVisibility(mReplyEdit.getText().toString().length() == 0 ? View.VISIBLE : View.GONE);
				mDianZanLayout.setVisibility(mReplyEdit.getText().toString().length() == 0 ? View.VISIBLE : View.GONE);
				mSendBtn.setVisibility(mReplyEdit.getText().toString().length() != 0 ? View.VISIBLE : View.GONE);
			}
		});
	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, so the first call asks for page 2.
		// scrollToHighlight also calls this method when it is still looking for a comment.
		currentPage++;
		detailPresenter.loadNewComments(detailModel.getId(),currentPage,pageSize);
	}

	/**
	 * The ViewBinder attaches this handler to the same four ids; the switch below tells them
	 * apart.
	 */
	@OnClick({R.id.title_back, R.id.dianZanBtn, R.id.replySendBt,R.id.title_img2})
	public void onViewClicked(View view) {
		try {
			switch (view.getId()) {
				case R.id.title_back:
					// The keyboard is closed before finishing so that it does not stay open over
					// the previous screen.
					KeyBoardUtils.closeKeyboard(mReplyEdit, this);
					finish();
					break;
				case R.id.title_img2:
					if (UserInfo.isLogin()) {
						MainApplication.userInfo.getCode().equals(detailModel.getCode());
					} else {
						showShortToast(getString(R.string.please_login));
						ActivityUtil.startActivity(this, LoginActivity.class);
					}
					break;
				case R.id.dianZanBtn:
					if (UserInfo.isLogin()) {
						// Sends the opposite of the current state, 0 when liked and 1 otherwise,
						// with position -1 because this is the dynamic rather than a comment. The
						// display changes at once from the unchanged model: with 10 likes and
						// isThumb 0 it shows 11, and detailModel becomes 11 only in
						// onDianZanResult.
						dianZanPresenter.postDianZanDynamic(detailModel.getId(), detailModel.getIsThumb() == 1 ? 0 : 1, -1);
						if (detailModel.getIsThumb() != 1) {
							loveAnimal.setVisibility(View.VISIBLE);
							mDianZanBtn.setVisibility(View.GONE);
							mDianZanNum.setTextColor(ContextCompat.getColor(DynamicDetailActivity.this, R.color.red_normal_2));
							mDianZanNum.setText(Utils.formatNumberWan(DynamicDetailActivity.this,
									detailModel.getTotalThumbs() + 1));

							// The like animation plays for one second before the red heart
							// returns. The null check covers a screen destroyed within that
							// second, since unbind clears loveAnimal.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (loveAnimal == null) {
										return;
									}
									loveAnimal.setVisibility(View.GONE);
									mDianZanBtn.setVisibility(View.VISIBLE);
									mDianZanBtn.setImageResource(R.mipmap.lovered);
								}
							}, 1000);

						} else {
							mDianZanBtn.setImageResource(R.mipmap.lover_false);
							mDianZanNum.setTextColor(ContextCompat.getColor(DynamicDetailActivity.this, R.color.text_999));
							mDianZanNum.setText(Utils.formatNumberWan(this, detailModel.getTotalThumbs() - 1));
						}
					} else {
						showShortToast(getString(R.string.please_login));
						ActivityUtil.startActivity(this, LoginActivity.class);
					}
					break;
				case R.id.replySendBt:
					// When isRealNameRequired returns false, nothing is sent; a tip is shown and
					// CelebrityActivity opens instead.
					if (!UserTypeUtil.isRealNameRequired()) {
						showMessage(getString(R.string.celebrity_tips));
						startActivity(new Intent(this, CelebrityActivity.class));
					} else {
						String content = mReplyEdit.getText().toString().trim();
						if (!TextUtils.isEmpty(content)) {
							if (UserInfo.isLogin()) {
								// selectedReply is tested first because onReplyClick also sets
								// selectedComment. Testing the comment first would turn replies to
								// replies into replies to the comment.
								if (selectedReply != null) {
									detailPresenter.replyToReply(selectedReply, content);
								} else {
									if (selectedComment != null) {
										detailPresenter.replyToComment(selectedComment, content);
									} else {
										detailPresenter.commentOnDynamic(detailModel, content);
									}
								}
								// The text itself is cleared only when onCommentResult reports
								// success. Both targets are reset here, so the next send goes to
								// the dynamic unless another comment or reply is tapped.
								mFaceRelativeLayout.setEditClick();
								mDianZanLayout.setVisibility(View.VISIBLE);
								mDianZanNum.setVisibility(View.VISIBLE);
								mSendBtn.setVisibility(View.GONE);

								mReplyEdit.setHint(getString(R.string.reaction));
								KeyBoardUtils.closeKeyboard(mReplyEdit, this);
								selectedReply = null;
								selectedComment = null;
							} else {
								showShortToast(getString(R.string.please_login));
								ActivityUtil.startActivity(this, LoginActivity.class);
							}
						} else {
							showShortToast(getString(R.string.please_input_content));
							return;
						}
					}
					break;
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	/**
	 * 评论点击
	 */
	@Override
	public void onCommentClick(DynamicCommentItemModel comment, int position) {
		// Choosing a comment drops any reply target, so send replies to this comment. The position
		// is passed on for the delayed scroll.
		selectedComment = comment;
		selectedReply = null;
		focusReplyAndScroll(position);

		mReplyEdit.setHint(getString(R.string.reply) + comment.getName());
	}

	@Override
	public void onHeaderClick() {
		// Passing -1 skips the scroll, and clearing both targets makes the next send a comment on
		// the dynamic.
		focusReplyAndScroll(-1);
		selectedComment = null;
		selectedReply = null;
		mReplyEdit.setHint(getString(R.string.reply_directly_hint));
	}

	@Override
	public void onThumbClick(DynamicCommentItemModel comment, int position) {
		if (UserInfo.isLogin()) {
			// The toggled value is sent with the adapter position, which onDianZanResult later
			// uses as an index into comments to update that comment.
			dianZanPresenter.postDianZanComment(comment.getId(),
					comment.getIsThumb() == 1 ? 0 : 1, position);
		} else {
			showShortToast(getString(R.string.please_login));
			ActivityUtil.startActivity(this, LoginActivity.class);
		}
	}

	@Override
	public void onReplyClick(int position, int reply_position) {
		focusReplyAndScroll(position);
		// The position must index comments and the reply position that comment's replies; an
		// out-of-range tap throws here without a catch.
		selectedComment = comments.get(position);
		selectedReply = comments.get(position).getReplys().get(reply_position);
		mReplyEdit.setHint(getString(R.string.reply) + selectedReply.getUserName());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventBusMessage message) {
		// request to delete a reply: content holds the comment index at 1 and the reply index at 3
		if (114 == message.getType()) {
			List<Object> lists = (List<Object>) message.getContent();
			// The indices are stored in fields rather than captured, because the confirm button
			// runs later and onDeleteResult needs them after the presenter replies.
			deleteCommentIndex = (int) lists.get(1);
			deleteReplyIndex = (int) lists.get(3);
			if (UserInfo.isLogin()) {
				new DialogManage().showConfirmDialog(this, getString(R.string.be_sure_delete_comment), getString(R.string.to_delete), getString(R.string.cancel), new DialogManage.OnBtn2Listener() {
					@Override
					public void onConfirm() {
						// The reply is looked up again when the user confirms, so the indices must
						// still match the list at that moment.
						detailPresenter.deleteReply(comments.get(deleteCommentIndex).getReplys().get(deleteReplyIndex));
					}

					@Override
					public void onCancel() {

					}
				});
			} else {
				showShortToast(getString(R.string.please_login));
				ActivityUtil.startActivity(this, LoginActivity.class);
			}
		// request to delete a comment: content holds the comment index at 1
		} else if (115 == message.getType()) {
			List<Object> lists = (List<Object>) message.getContent();
			// A comment delete carries no reply index.
			deleteReplyIndex = -1;
			deleteCommentIndex = (int) lists.get(1);
			if (UserInfo.isLogin()) {
				new DialogManage().showConfirmDialog(this, getString(R.string.be_sure_delete_the), getString(R.string.to_delete), getString(R.string.cancel), new DialogManage.OnBtn2Listener() {
					@Override
					public void onConfirm() {
						detailPresenter.deleteComment(comments.get(deleteCommentIndex));
					}

					@Override
					public void onCancel() {

					}
				});
			} else {
				showShortToast(getString(R.string.please_login));
				ActivityUtil.startActivity(this, LoginActivity.class);
			}
		}
	}

	@Override
	public void onDianZanResult(boolean isSuccess, boolean isDynamic, int position) {
		// Failures change nothing, and the display left by onViewClicked stays as it is.
		if (isSuccess) {
			try {
				if (isDynamic) {
					int thumb = 0;
					// The model is flipped here on success. For example, isThumb 0 with 10 likes
					// becomes isThumb 1 with 11; the reverse path subtracts one.
					thumb = detailModel.getIsThumb() == 1 ? 0 : 1;
					if (thumb == 1) {
						detailModel.setTotalThumbs(detailModel.getTotalThumbs() + 1);
					} else {
						detailModel.setTotalThumbs(detailModel.getTotalThumbs() - 1);
					}
					detailModel.setIsThumb(thumb);
					// Other screens hear about the changed like through type 272, which carries
					// the dynamic id.
					EventBus.getDefault().post(new EventBusMessage(272, detailModel.getId()));
				} else {
					int thumb = 0;
					// position indexes comments, and an out-of-range value ends in the catch
					// below.
					thumb = comments.get(position).getIsThumb() == 1 ? 0 : 1;
					if (thumb == 1) {
						comments.get(position).setTotalThumbs(comments.get(position).getTotalThumbs() + 1);
					} else {
						comments.get(position).setTotalThumbs(comments.get(position).getTotalThumbs() - 1);
					}
					comments.get(position).setIsThumb(thumb);
					commentAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

		}
	}

	/**
	 * Returns {commentIndex, replyIndex}: {-1, -1} when there is no comment to highlight.
	 * Otherwise the comment index is -1 if no id matches, and the reply index stays -1. Replies
	 * are searched under every comment and the last match wins. After an exception the result is
	 * {0, reply index found so far}.
	 */
	private int[] findHighlightIndices() {
		int commentIndex = -1;
		int replyIndex = -1;
		try {
			if (highlightCommentId <= 0) {
				commentIndex = -1;
				return new int[]{commentIndex, replyIndex};
			}
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId() == highlightCommentId) {
					commentIndex = i;
				}
				if (highlightReplyId >= 0) {
					for (int j = 0; j < comments.get(i).getReplys().size(); j++) {
						if (comments.get(i).getReplys().get(j).getId() == highlightReplyId) {
							replyIndex = j;
						}
					}
				}
			}
			return new int[]{commentIndex, replyIndex};
		} catch (Exception e) {
			ExCatch.reportException(e);
			return new int[]{0, replyIndex};
		}
	}

	private void scrollToHighlight() {
		try {
			// Runs after every detail or page load, so a highlight target that arrives on a later
			// page is still found then.
			int[] indices = findHighlightIndices();

			int commentPosition = indices[0];
			int replyPosition = indices[1];
			if (commentPosition >= 0) {
				if (replyPosition >= 0) {
					// The tap handlers are reused so the highlighted item gets the same focus,
					// scroll and hint as a real tap. After an exception in the search the comment
					// index is 0, so the first comment is selected.
					onReplyClick(commentPosition, replyPosition);
				} else {
					onCommentClick(comments.get(commentPosition), commentPosition);
				}
				// Clearing the ids stops later page loads from selecting the target again.
				highlightCommentId = -1;
				highlightReplyId = -1;

			} else {
				// While the target comment has not appeared yet, the next page is requested. Its
				// arrival calls this method again, and an empty page ends the chain because
				// onCommentsLoaded then skips the call.
				if (highlightCommentId > 0) {
					onLoadMore();
				}
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	public void onDetailLoaded(DynamicDetailModel dynamicModel, String error) {
		try {
			// onDestroy unbinds the views, so a result that arrives after the screen is gone
			// returns here.
			if(mListRecycleView == null) {
				return;
			}
			// A value of 0 for isCanComment turns the input off and shows the blacked hint; the
			// rest of the detail is still applied.
			if(dynamicModel != null && dynamicModel.getIsCanComment() == 0) {
				mWirteLineView.setVisibility(View.GONE);
				mReplyEdit.setEnabled(false);
				mReplyEdit.setHint(getString(R.string.blacked));
			}

			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog.dismissCancel();
			}

			// Only a model with a positive id replaces detailModel, so a failed load keeps the
			// copy built in onCreate.
			if (dynamicModel != null && dynamicModel.getId() > 0) {
				detailModel = dynamicModel;
				headHelper.bindData(detailModel);
				if (detailModel.getComments() != null && detailModel.getComments().size() > 0) {
					for (int i = 0; i < detailModel.getComments().size(); i++) {

						if (i == 0) {
							detailModel.getComments().get(i).title = getString(R.string.hot_comment);
						}
						// The fifteenth hot comment, index 14, carries the show-more flag when the
						// server counts more than 15 best comments. For example, with 20 best
						// comments the flag is set; with exactly 15 it is not.
						if (i == 14 && detailModel.getBestCommentNums() > 15) {
							detailModel.getComments().get(i).showMoreHotComment = true;
						}
					}

					comments.addAll(0, detailModel.getComments());
					commentAdapter.notifyDataSetChanged();

					scrollToHighlight();
				}
			} else {
				if (error.length() > 0) {
					showShortToast(error);
				}
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void onCommentsLoaded(List<DynamicCommentItemModel> commentItemModels, String error) {
		try {
			if(mListRecycleView == null) {
				return;
			}
			if (commentItemModels == null || commentItemModels.size() <= 0) {
				mListRecycleView.setNoMore(true);
			}
			mListRecycleView.completeLoadMore();
			if (commentItemModels != null && commentItemModels.size() > 0) {

				// The first item of page 1 gets the latest title. onCommentResult finds the
				// insertion point for new comments by looking for that title.
				if (currentPage == 1) {
					commentItemModels.get(0).title = getString(R.string.latest);
				}
				// A page shorter than 15 ends paging. For example, 9 items turn load-more off,
				// while 15 items leave it on for the next page.
				if (commentItemModels.size() < 15) {
					mListRecycleView.setNoMore(true);
				}

				comments.addAll(comments.size(), commentItemModels);
				commentAdapter.notifyDataSetChanged();

				scrollToHighlight();
			} else {
				if (error != null && error.length() > 0) {
					showShortToast(error);
				}
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void onCommentResult(MeritResultObjectModel meritResultObjectModel, int actionResult, String error) {
		try {
			if(mListRecycleView == null) {
				return;
			}
			if (meritResultObjectModel != null && TextUtils.isEmpty(error)) {
				DynamicReplyItemModel replyItemModel = (DynamicReplyItemModel) meritResultObjectModel.getRObject();
				// Action 1 is a new comment built from the returned reply object plus the current
				// user's avatar and user type. It is inserted just ahead of the item titled latest
				// and takes over that title.
				if (actionResult == 1) {
					UserInfo userInfo = MainApplication.userInfo;
					DynamicCommentItemModel model = new DynamicCommentItemModel();
					model.setTotalThumbs(0);
					model.setIsThumb(0);
					model.setFaceImageCode(userInfo.getFaceImageCode());
					model.setUserTypeValue(userInfo.getUserTypeValue());
					model.setName(replyItemModel.getUserName());
					model.setCode(replyItemModel.getUserCode());
					model.setIsMy(replyItemModel.getIsMy());
					model.setContents(replyItemModel.getContents());
					model.setCreateTime(replyItemModel.getCreateTime());
					model.setId(replyItemModel.getId());
					model.setDynamicId(replyItemModel.getDynamicId());
					model.title = getString(R.string.latest);

					// A non-empty list with no item titled latest gets no insertion here; only an
					// empty list takes the comment at index 0.
					if (comments != null && comments.size() > 0) {
						for (int i = 0; i < comments.size(); i++) {
							if (!TextUtils.isEmpty(comments.get(i).title) && comments.get(i).title.equals(getString(R.string.latest))) {
								comments.get(i).title = "";
								comments.add(i, model);
								break;
							}
						}
					} else {
						comments.add(0, model);
					}
					try {
						mListRecycleView.smoothScrollToPosition(1);
					} catch (Exception e) {
						ExCatch.reportException(e);
					}
				} else if (actionResult == 2) {
					// Action 2 appends the reply under the comment whose id equals
					// parentCommentId. It also appends it under any comment holding a reply with
					// that id, which covers replies to replies.
					try {
						for (int i = 0; i < comments.size(); i++) {
							if (comments.get(i).getId() == replyItemModel.getParentCommentId()) {
								comments.get(i).getReplys().add(replyItemModel);
							}
							for (int j = 0; j < comments.get(i).getReplys().size(); j++) {
								if (comments.get(i).getReplys().get(j).getId() == replyItemModel.getParentCommentId()) {
									comments.get(i).getReplys().add(replyItemModel);
									break;
								}
							}
						}
					} catch (Exception e) {
						ExCatch.reportException(e);
					}
				}
				// The input is cleared only on success, so a failed send keeps the typed text.
				mReplyEdit.setText("");
				commentAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(new EventBusMessage(274, detailModel.getId()));
			} else {
				if (error != null && error.length() > 0) {
					showShortToast(error);
				}
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	public void onDeleteResult(boolean isSuccess, String message) {
		try {
			if(mListRecycleView == null) {
				return;
			}
			if (isSuccess) {
				showShortToast(getString(R.string.delete_success));
				// The indices come from the last delete request. A pending reply index removes
				// only that reply; otherwise the whole comment at deleteCommentIndex is removed.
				if (deleteCommentIndex != -1) {
					if (deleteReplyIndex != -1 && comments.get(deleteCommentIndex).getReplys().size() >= deleteReplyIndex) {
						comments.get(deleteCommentIndex).getReplys().remove(deleteReplyIndex);
					} else {
						comments.remove(deleteCommentIndex);
					}

					commentAdapter.notifyDataSetChanged();
				}
				EventBus.getDefault().post(new EventBusMessage(273, detailModel.getId()));
			} else {
				if (message != null && message.length() > 0) {
					showShortToast(message);
				}
			}
			// Both indices are reset after success and after failure alike, so a stale pair never
			// carries into the next delete.
			deleteCommentIndex = -1;
			deleteReplyIndex = -1;
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unbinding nulls the view fields that the delayed runnables and result callbacks
			// check for null. The presenters are detached and dropped so they stop delivering
			// results here.
			ButterKnife.unbind(this);
			EventBus.getDefault().unregister(this);
			if (detailPresenter != null) {
				detailPresenter.detach();
				detailPresenter = null;
			}
			if (dianZanPresenter != null) {
				dianZanPresenter.detach();
				dianZanPresenter = null;
			}
			headHelper = null;
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The keyboard opens and the emoji panel closes even for position -1. Only a non-negative
	 * position schedules the scroll.
	 */
	private void focusReplyAndScroll(final int position) {
		try {
			mReplyEdit.requestFocus();
			KeyBoardUtils.openKeyboard(mReplyEdit, this);
			mFaceRelativeLayout.hideFaceView();
			if (position >= 0) {
				// The scroll runs 200 ms later, and the null check covers a screen destroyed in
				// between.
				mListRecycleView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mListRecycleView == null) {
							return;
						}
						// The target is an adapter position, not a comment index: position + 2
						// moves past the rows ahead of the comments, the header added in onCreate
						// among them.
						mListRecycleView.scrollToPosition(position + 2);
					}
				}, 200);
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}
}
