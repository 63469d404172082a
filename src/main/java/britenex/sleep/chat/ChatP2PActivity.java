/*
 * Runs a one-to-one chat with the user who sent the message passed in the launching intent's
 * "item" extra. Stored history is read from ChatMessageDao in pages of pageSize by
 * GetDataFromDbByPager, starting with the newest page and going further back on each pull-down of
 * the list. Incoming messages arrive as EventBus events and are appended to the list. Outgoing
 * text goes through SendMessageAsy, while images and recordings go through sendAudioBytes and
 * SendFile. Both tasks change the bean already handed to the adapter, then save it.
 * loadHistoryPage depends on initFromIntent and initChatDao having run first.
 */
package britenex.sleep.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.adapter.ChatDetailAdapter;
import britenex.sleep.album.AlbumActivity;
import britenex.sleep.appCenter.Chat;
import britenex.sleep.appCenter.CustomParameterAppCall;
import britenex.sleep.appCenter.Http;
import britenex.sleep.appCenter.TempleHttp;
import britenex.sleep.appCenter.UtilsMd5;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.db.ChatMessageDao;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCMedia;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.gc.interf.GCMediaCall;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.gongxiu.GXAudioText;
import britenex.sleep.login.CelebrityActivity;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.talk.Bimp;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.FaceRelativeLayout2;
import britenex.sleep.utils.KeyBoardUtils;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.utils.RingUtils;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.UserTypeUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.utils.XCPullToLoadMoreListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatP2PActivity extends BaseActivity {

	/**
	 * The latest task of each kind is kept so onDestroy can cancel it.
	 */
	AsyncTask getDataTask, sendMessageTask, sendFileTask;
	@Bind(R.id.et_content)
	EditText et_content;
	@Bind(R.id.faceRelativeLayout2)
	FaceRelativeLayout2 faceRelativeLayout2;
	@Bind(R.id.tv_chatToObject)
	TextView tv_chatToObject;
	@Bind(R.id.roundImage)
	ImageView roundImage;
	@Bind(R.id.mPTLListView)
	XCPullToLoadMoreListView mPTLListView;
	@Bind(R.id.no_chat_record)
	View no_chat_record;
	@Bind(R.id.mAudio)
	GXAudioText mAudio;
	@Bind(R.id.mSendMessage)
	TextView mSendMessage;
	@Bind(R.id.mMore)
	ImageView mMore;
	@Bind(R.id.mMoreMenu)
	LinearLayout mMoreMenu;
	@Bind(R.id.mShowAudio)
	ImageView mShowAudio;
	@Bind(R.id.mEditText)
	LinearLayout mEditText;
	UdpSocketClient udpSocketClient;
	UdpHeartBeat udpHeartBeat;
	/**
	 * playingView, playingType, playingPath and mediaPlayer together describe the voice clip now
	 * playing. An empty playingPath means nothing is playing.
	 */
	ImageView playingView;
	ChatDetailAdapter chatAdapter;
	private String faceImageCode;
	private String targetName;
	String targetUserCode;
	private String myUserCode;
	ListView messageListView;
	private boolean fromNotify;
	/**
	 * audioInputMode tracks whether the recorder replaces the text box, and moreMenuShown mirrors
	 * mMoreMenu's visibility. initialLoadDone makes the first history load chain exactly one extra
	 * page.
	 */
	boolean audioInputMode, moreMenuShown, initialLoadDone;
	/**
	 * amrSeconds and filePath are handed from the recorder, camera, album and activity-result
	 * paths to sendAudioBytes, which reads both.
	 */
	int amrSeconds = 0;
	String filePath;
	MediaPlayer mediaPlayer;
	int playingType;
	String playingPath = "";
	public static int pageSize = 10;
	/**
	 * currentPage is 1-based and counts down from pageCount as older pages load. At 0 or below the
	 * query offset is negative and nothing loads, and -1 stops pull-down paging.
	 */
	int currentPage;
	public int pageCount;

	/**
	 * Queries the page for activity.currentPage off the main thread, then prepends it to the
	 * adapter on the main thread.
	 */
	static class GetDataFromDbByPager extends AsyncTask {

		final ChatP2PActivity activity;

		private GetDataFromDbByPager(ChatP2PActivity activity) {
			this.activity = activity;
		}


		@Override
		protected Object doInBackground(Object[] arg0) {
			return queryMessages();
		}


		@Override
		protected void onPostExecute(Object list) {
			super.onPostExecute(list);
			try {

				// Pull-down is re-enabled on each result and turned off again when the page came
				// back null, which happens for a negative offset or a failed query.
				activity.mPTLListView.setCanPullDown(true);

				if (list == null) {
					activity.mPTLListView.setCanPullDown(false);
				} else {
					activity.chatAdapter.prependMessages((List) list);
				}
				activity.mPTLListView.onRefreshComplete();

				// Only the first completed load chains a second one, so the screen opens with up
				// to two pages. Example with 23 messages: pageCount 3, the first task reads offset
				// 20, then currentPage drops to 2 and the chained task reads offset 10. Later
				// pulls read offset 0. After that, currentPage 0 gives offset -10, a null result,
				// and pull-down is turned off.
				if (!activity.initialLoadDone) {
					activity.initialLoadDone = true;

					try {

						if (activity.currentPage == -1) {
							activity.mPTLListView.onRefreshComplete();
							activity.mPTLListView.setCanPullDown(false);
						} else {
							activity.currentPage--;

							activity.getDataTask = new GetDataFromDbByPager(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					} catch (Exception e) {
						ExCatch.reportException(e);
					}
				}
				// Shows the empty-history view whenever the adapter holds no messages after this
				// page.
				if (activity.chatAdapter == null || activity.chatAdapter.getCount() == 0) {
					activity.no_chat_record.setVisibility(View.VISIBLE);
				} else {
					activity.no_chat_record.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
		}

		/**
		 * Page N maps to offset (N-1)*pageSize, so currentPage 3 reads rows 20 to 29 for this pair
		 * of users. myCode stays "" when no user is logged in.
		 */
		private List<ChatMessageBean> queryMessages() {
			try {
				String myCode = "";
				if (UserInfo.isLogin()) {
					myCode = MainApplication.userInfo.getCode();
				}
				int startIndex = (activity.currentPage - 1) * pageSize;
				if (startIndex >= 0) {
					return activity.chatMessageDao.getChatMessagesPage(startIndex, pageSize, myCode, activity.targetUserCode);
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
			return null;
		}
	}

	ChatMessageDao chatMessageDao;
	/**
	 * Each pull loads the next older page. When currentPage is already -1 it only ends the
	 * refresh. Each pull runs on a new cached thread pool rather than the shared executor.
	 */
	XCPullToLoadMoreListView.OnRefreshListener refreshListener = new XCPullToLoadMoreListView.OnRefreshListener() {

		@Override
		public void onRefresh() {

			try {
				if (currentPage == -1) {
					mPTLListView.setCanPullDown(false);
					mPTLListView.onRefreshComplete();
					return;
				}
				currentPage -= 1;

				getDataTask = new GetDataFromDbByPager(ChatP2PActivity.this).executeOnExecutor(Executors.newCachedThreadPool());
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

		}
	};

	/**
	 * 发送消息的异步类
	 */
	static class SendMessageAsy extends AsyncTask {

		final ChatP2PActivity activity;

		private SendMessageAsy(ChatP2PActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Object doInBackground(Object[] params) {

			// Only the first bean in params is sent.
			return sendTextMessage((ChatMessageBean[]) params);
		}

		@Override
		protected void onPostExecute(Object isSuccess) {
			super.onPostExecute(isSuccess);
			try {
				// The task changed the same bean instance that was handed to the adapter, so a
				// refresh redraws its new state and send time.
				activity.chatAdapter.notifyDataSetChanged();

				if (activity.chatAdapter == null || activity.chatAdapter.getCount() == 0) {
					activity.no_chat_record.setVisibility(View.VISIBLE);
				} else {
					activity.no_chat_record.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(errorText)) {
					Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

		}

		private ChatMessageBean message;
		private String errorText;

		/**
		 * Needs a non-empty key from SpUtil.getString3("HTTP"). Success means Error equals ""
		 * exactly and Result is non-null: the bean then gets state 2 and the server's Result as
		 * its send time, parsed with DATE_TIME_FORMAT and falling back to the local time if
		 * parsing fails. Every other outcome sets state 3 and an errorText for the toast. The bean
		 * is saved in both cases, and the returned false is not read by onPostExecute.
		 */
		private Boolean sendTextMessage(ChatMessageBean... beans) {
			try {


				message = beans[0];

				String key = SpUtil.getString3("HTTP");
				if (!TextUtils.isEmpty(key)) {
					CustomParameterAppCall result = TempleHttp.sendMessage(key, activity.targetUserCode,
							message.getContent());
					LogUtil.log();
					new StringBuilder("SendMessageAsy: ").append(result);

					if (result != null && "".equals(result.Error)) {
						if (result.Result != null) {
							String responseTime = result.Result.toString();
							long time = new Date().getTime();
							try {
								time = new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).parse(responseTime).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							message.setSendTime(responseTime);
							message.setSendTimeLong(time);
							message.setState(2);
						} else {
							message.setState(3);
							errorText = activity.getString(R.string.send_fail);
						}

					} else {
						message.setState(3);

						if (result != null) {
							errorText = result.Error;
						} else {
							errorText = activity.getString(R.string.data_acquisition_failed);
						}
					}
				} else {
					errorText = activity.getString(R.string.no_user_information);
					message.setState(3);
				}
				activity.chatMessageDao.saveMessage(message);
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

			return false;
		}

	}

	/**
	 * Sends an image or recording in two steps. It first uploads the raw bytes, then reports the
	 * uploaded file to the chat service with Chat.SendFile.
	 */
	static class SendFile extends AsyncTask {

		final ChatP2PActivity activity;

		private SendFile(ChatP2PActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return sendFileToServer((ChatMessageBean[]) params);
		}

		@Override
		protected void onPostExecute(Object list) {
			super.onPostExecute((Boolean) list);
			try {
				activity.chatAdapter.notifyDataSetChanged();
				// Scrolls toward the end of the list after the sent file's row is refreshed.
				activity.messageListView.setSelection(activity.messageListView.getBottom());
				if (activity.chatAdapter == null || activity.chatAdapter.getCount() == 0) {
					activity.no_chat_record.setVisibility(View.VISIBLE);
				} else {
					activity.no_chat_record.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(errorText)) {
					Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
		}

		private ChatMessageBean message;
		private String fileSuffix;
		private String errorText;

		private Boolean sendFileToServer(ChatMessageBean... beans) {
			try {
				message = beans[0];
				// The upload suffix follows the message type: 2 gives ".jpg" and 3 gives ".amr".
				if (message.MsgTypeId == 2) {
					fileSuffix = ".jpg";
				} else if (message.MsgTypeId == 3) {
					fileSuffix = ".amr";
				}
				String url = "http://files.example:6010?t=9&id=" + MainApplication.userInfo.getCode() + "&f=" + fileSuffix;
				// The upload reply is JSON with "succeed" and "msg". On success, "msg" is passed
				// to Chat.SendFile as the file reference, together with the type and the recorded
				// duration.
				String result = Http.httpImgUrlConnection(url, message.fileContent, false);
				if (result != null) {
					LogUtil.log();
					try {
						JSONObject jsonObject = new JSONObject(result);
						boolean succeed = jsonObject.getBoolean("succeed");
						String firstMsg = jsonObject.getString("msg");
						// The result handling below matches SendMessageAsy: state 2 with the
						// server time on success, state 3 with an errorText otherwise.
						if (succeed) {

							String key = SpUtil.getString3("HTTP");
							if (!TextUtils.isEmpty(key)) {
								CustomParameterAppCall customParameterAppCall = Chat.SendFile(key,
										activity.targetUserCode,
										message.MsgTypeId, firstMsg, message.getAmrSecond());
								if (customParameterAppCall != null && "".equals(customParameterAppCall.Error)) {
									if (customParameterAppCall.Result != null) {
										String responseTime = customParameterAppCall.Result.toString();
										long time = new Date().getTime();
										try {
											time = new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).parse(responseTime).getTime();
										} catch (ParseException e) {
											e.printStackTrace();
										}
										message.setSendTime(responseTime);
										message.setSendTimeLong(time);
										message.setState(2);
									} else {
										message.setState(3);
										errorText = activity.getString(R.string.send_fail);
									}
								} else {
									message.setState(3);

									if (customParameterAppCall != null) {
										errorText = customParameterAppCall.Error;
									} else {
										errorText = activity.getString(R.string.data_acquisition_failed);
									}

								}

							} else {
								errorText = activity.getString(R.string.no_user_information);
								message.setState(3);
							}
						} else {
							// An upload reported as failed, or a reply that cannot be parsed, sets
							// state 3 without an errorText, so no toast appears.
							message.setState(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.setState(3);
					}
				} else {
					message.setState(3);
				}
				activity.chatMessageDao.saveMessage(message);
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
			return false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_detail);
		ButterKnife.bind(this);
		// BaseActivity.onCreate has already registered this screen with EventBus.
		initFromIntent();
		initUdpClients();
		initChatDao();
		// loadHistoryPage comes after initFromIntent and initChatDao because it needs
		// targetUserCode, chatAdapter and chatMessageDao.
		loadHistoryPage();
		// "cancelNotice" stays true while this screen exists, and onDestroy resets it to false.
		SpUtil.putBoolean("cancelNotice", true);
		RingUtils.cancelNotification();
		try {
			// A finished recording is read from its file and sent as message type 3 with its
			// duration in amrSeconds.
			mAudio.setOnPathCallBack(new GXAudioText.PathCallBack() {
				@Override
				public void onRecordFinished(String path, int recordSecond) {
					filePath = path;
					amrSeconds = recordSecond;
					byte[] bytes = Utils.readFileBytes(filePath);
					sendAudioBytes(bytes, 3);
				}
			});
			et_content.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// An empty text box shows the more button, and any text swaps it for the send
					// button.
					if (TextUtils.isEmpty(et_content.getText().toString())) {
						mSendMessage.setVisibility(View.GONE);
						mMore.setVisibility(View.VISIBLE);
					} else {
						mMore.setVisibility(View.GONE);
						mSendMessage.setVisibility(View.VISIBLE);
					}
				}
			});
			faceRelativeLayout2.setOnClick(new FaceRelativeLayout2.OnClick() {
				@Override
				public void onFaceItemClick(int position) {
					// Tapping position 0 of the face panel returns the screen to text input and
					// closes the more menu.
					if (position == 0) {
						if (audioInputMode) {
							setAudioInputMode(false);
						}
						mMoreMenu.setVisibility(View.GONE);
						moreMenuShown = false;
					}
				}

				@Override
				public void onFaceClick() {
					mMoreMenu.setVisibility(View.GONE);
					moreMenuShown = false;
				}
			});
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

		EventBus.getDefault().post(new EventBusMessage(83));

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering from EventBus pairs with the registration done in BaseActivity.
			// Running tasks are cancelled with interruption, and any playing clip is stopped and
			// released.
			ButterKnife.unbind(this);
			EventBus.getDefault().unregister(this);
			SpUtil.putBoolean("cancelNotice", false);

			if (getDataTask != null) {
				getDataTask.cancel(true);
				getDataTask = null;
			}
			if (sendMessageTask != null) {
				sendMessageTask.cancel(true);
				sendMessageTask = null;
			}
			if (sendFileTask != null) {
				sendFileTask.cancel(true);
				sendFileTask = null;
			}

			if (mediaPlayer != null) {

				try {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so initFromIntent reads the new extras. The adapter, DAO and
		// history are then rebuilt for the new chat partner.
		setIntent(intent);
		initFromIntent();
		initUdpClients();
		initChatDao();
		loadHistoryPage();
	}

	private void initUdpClients() {
		try {

			udpSocketClient = UdpSocketClient.getInstance(this);
			udpHeartBeat = UdpHeartBeat.getInstance(this);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	private void loadHistoryPage() {
		try {

			long count = chatMessageDao.countChatMessages(targetUserCode);
			// Ceiling division: 23 messages give 2 full pages plus 1 partial page, so pageCount is
			// 3. 20 messages give 2, and 0 messages give 0. Loading starts from the last page, the
			// one holding the highest offsets.
			pageCount = (int) (count / pageSize);
			if (count % pageSize != 0) {
				pageCount += 1;
			}
			currentPage = pageCount;
			getDataTask = new GetDataFromDbByPager(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// Marks the conversation's messages as read when history loads.
			chatMessageDao.markAsRead(myUserCode, targetUserCode);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}


	private void initChatDao() {
		chatMessageDao = new ChatMessageDao(this);
	}

	private void initFromIntent() {
		try {
			messageListView = mPTLListView.getListView();

			Intent intent = getIntent();
			fromNotify = intent.getBooleanExtra("fromNotify", false);

			// The intent must carry a Bundle "item" holding a ChatMessageBean. Its sender code,
			// name and face image define who this chat is with.
			Bundle bundle = intent.getBundleExtra("item");

			ChatMessageBean item = (ChatMessageBean) bundle.getSerializable("item");
			LogUtil.log();
			new StringBuilder(": ").append(item);
			faceImageCode = item.getFaceImageCode();
			targetName = item.getSendName();
			tv_chatToObject.setText(item.getSendName());
			targetUserCode = item.getSendCode();

			if (MainApplication.userInfo != null) {
				myUserCode = MainApplication.userInfo.getCode();
			}
			chatAdapter = new ChatDetailAdapter(this, item);
			// Clicking a message sends it again. Types 2 and 3 re-read their bytes from LocalPath
			// and go through SendFile, and all other types go through SendMessageAsy.
			chatAdapter.setOnItemClickListener(new ChatDetailAdapter.OnItemClick() {
				@Override
				public void onItemClick(ChatMessageBean item) {
					if (item.MsgTypeId == 2 || item.MsgTypeId == 3) {
						filePath = item.LocalPath;
						item.fileContent = Utils.readFileBytes(filePath);
						sendFileTask = new SendFile(ChatP2PActivity.this).execute(new ChatMessageBean[]{item});
					} else {
						sendMessageTask = new SendMessageAsy(ChatP2PActivity.this).execute(new ChatMessageBean[]{item});
					}
				}
			});
			messageListView.setAdapter(chatAdapter);

			//设置默认选中最后一条
			messageListView.setSelection(messageListView.getBottom());

			mPTLListView.setOnRefreshListener(refreshListener);

			// Showing and then hiding the soft keyboard, and setting
			// SOFT_INPUT_STATE_ALWAYS_HIDDEN, keeps it closed on entry while the text box still
			// takes focus.
			InputMethodManager variable = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			variable.showSoftInput(et_content, 2);
			variable.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
			et_content.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			ImageLoadingManage.loadRoundImage(faceImageCode, roundImage);

			chatAdapter.setOnAudioClickListener(new ChatDetailAdapter.OnAudioClick() {


				@Override
				public void onAudioClick(final int typeAudio, ChatMessageBean item, final ImageView view) {
					final String audioFile = item.getLocalPath();
					try {
						if (playingView != view && playingView != null) {
							Utils.stopAnimation(playingView);
							playingView.setImageResource(playingType == 0 ? R.drawable.listenright3 : R.drawable.listenleft3);
						}
						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
							Utils.stopAnimation(playingView);
							view.setImageResource(typeAudio == 0 ? R.drawable.listenright3 : R.drawable.listenleft3);
						}
						if (!playingPath.equals(audioFile)) {
							try {
								mediaPlayer = new MediaPlayer();
								File file = new File(audioFile);
								FileInputStream fis = new FileInputStream(file);
								try {
									// The stream is closed once setDataSource has returned,
									// because the player no longer needs it.
									mediaPlayer.setDataSource(fis.getFD());
								} finally {
									fis.close();
								}
								mediaPlayer.prepare();
								mediaPlayer.start();
								playingPath = audioFile;
								Utils.setAnimationResource(view, typeAudio == 0 ? R.drawable.play_right : R.drawable.play_left);
								// When the clip ends, the player is released and playingPath is
								// cleared, so the next click on any clip starts playback.
								mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										mediaPlayer.stop();
										mediaPlayer.release();
										mediaPlayer = null;
										playingPath = "";
										Utils.stopAnimation(view);
										view.setImageResource(typeAudio == 0 ? R.drawable.listenright3 : R.drawable.listenleft3);
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
								if (mediaPlayer != null) {
									mediaPlayer.release();
									mediaPlayer = null;
								}
							}
						} else {
							playingPath = "";
						}
						playingView = view;
						playingType = typeAudio;
					} catch (Exception e) {
						ExCatch.reportException(e);
					}

					// The clicked item is marked read and saved whether or not playback started.
					item.isRead = true;
					try {
						chatMessageDao.getDao().update(item);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// Reacts only when the first requested permission is RECORD_AUDIO and it was granted,
			// and then switches to audio input.
			if (grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& permissions != null && android.Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
				openAudioInput();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.tv_chatToObject, R.id.mSendMessage, R.id.roundImage, R.id.headBack, R.id.mPhotoAlbum, R.id.mTakePhoto, R.id.mMore, R.id.mShowAudio})
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.headBack:
				case R.id.tv_chatToObject:
					EventBus.getDefault().post(new EventBusMessage(74));
					finish();
					break;
				case R.id.roundImage:
					startActivity(new Intent(this, OtherUserCenterActivity.class).putExtra("user_code", targetUserCode));
					break;
				case R.id.mSendMessage:
					// When isRealNameRequired returns false, sending, taking a photo and opening
					// the album all stop here and open CelebrityActivity instead.
					if (!UserTypeUtil.isRealNameRequired()) {
						showShortToast(getString(R.string.you_have_not_real_name_auth));
						startActivity(new Intent(this, CelebrityActivity.class));
						return;
					}
					String content = et_content.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(this, getString(R.string.please_input_message), Toast.LENGTH_SHORT).show();
						return;
					}
					// The bean is shown at once with state 1 and msgId -1. SendMessageAsy later
					// sets state 2 or 3 on this same object.
					ChatMessageBean chatMessageItem = new ChatMessageBean();
					chatMessageItem.setMyUserCode(myUserCode);
					chatMessageItem.setContent(content);
					chatMessageItem.setSendCode(targetUserCode);
					chatMessageItem.setIsFromMe(true);
					chatMessageItem.setMsgId(-1);
					chatMessageItem.setIsRead(true);// 自己发的消息就是已读的
					chatMessageItem.setState(1);
					if (!TextUtils.isEmpty(faceImageCode)) {
						chatMessageItem.setFaceImageCode(faceImageCode);
					}
					if (!TextUtils.isEmpty(targetName)) {
						chatMessageItem.setName(targetName);
						chatMessageItem.setSendName(targetName);
					}
					chatMessageItem.setSendTime(new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).format(new Date()));
					chatMessageItem.setSendTimeLong(new Date().getTime());
					chatAdapter.addMessage(chatMessageItem);
					sendMessageTask = new SendMessageAsy(this).execute(new ChatMessageBean[]{chatMessageItem});
					// Hides the keyboard after sending, then clears the input and scrolls to the
					// newest row.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, 2);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					et_content.setText("");
					messageListView.setSelection(messageListView.getBottom());
					break;

				case R.id.mTakePhoto:
					if (!UserTypeUtil.isRealNameRequired()) {
						showShortToast(getString(R.string.you_have_not_real_name_auth));
						startActivity(new Intent(this, CelebrityActivity.class));
						return;
					}
					try {
						// Without camera permission the request is made and the tap ends.
						// onRequestPermissionsResult only acts on RECORD_AUDIO, so a granted
						// camera request does not open the camera by itself.
						if (Build.VERSION.SDK_INT >= 23) {
							if (ContextCompat.checkSelfPermission(this,
									android.Manifest.permission.CAMERA)
									!= PackageManager.PERMISSION_GRANTED) {
								ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
								return;
							}
						}
						String timerFile = UtilsMd5.encodeByMD5(String.valueOf(System.currentTimeMillis()));
						filePath = PathUtil.getImageDir() + timerFile + ".jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //action is capture
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) { //判断SD卡是否已挂载
							String permission1[] = new String[2];
							permission1[0] = android.Manifest.permission.CAMERA;
							permission1[1] = android.Manifest.permission.READ_EXTERNAL_STORAGE;

							// Needs both camera and storage read permission. The captured photo is
							// compressed in place at its returned path and then sent as message
							// type 2.
							GCPermission.getInstance().requestPermissions(this, new GCPermissionCall() {
								@Override
								public void onPermissionResult(boolean isGrand) {
									if (isGrand) {
										GCMedia.getInstance().takePhoto(ChatP2PActivity.this, new GCMediaCall() {

											@Override
											public void onMediaResult(String path) {
												LogUtil.log();
												filePath = path;
												Bitmap bitmap = BitmapFactory.decodeFile(filePath);
												ChatUtil.compressBitmap(bitmap, filePath);
												byte[] fileContent = Utils.readFileBytes(filePath);
												sendAudioBytes(fileContent, 2);

											}

										});
									} else {
										showShortToast(getString(R.string.prohibit_access_to_your_photo));
									}


								}
							}, permission1);

						} else {
							Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						ExCatch.reportException(e);
					}

					break;
				case R.id.mPhotoAlbum:
					if (!UserTypeUtil.isRealNameRequired()) {
						showShortToast(getString(R.string.you_have_not_real_name_auth));
						startActivity(new Intent(this, CelebrityActivity.class));
						return;
					}
					try {
						// Bimp's selection is cleared before the album opens, and the album is
						// limited to one photo. The event type 67 handler later reads
						// Bimp.selectedPaths.
						Bimp.clear();
						Intent intent1 = new Intent(this, AlbumActivity.class).
								putExtra("photo_tatol_number", 1);

						startActivity(intent1);
					} catch (Exception e) {
						ExCatch.reportException(e);
					}

					break;
				case R.id.mMore:
					// Toggles the more menu. Opening it also leaves audio mode, hides the face
					// panel and closes the keyboard, so only one input panel shows at a time.
					if (moreMenuShown) {
						mMoreMenu.setVisibility(View.GONE);
						moreMenuShown = false;
					} else {
						et_content.requestFocus();
						mMoreMenu.setVisibility(View.VISIBLE);
						moreMenuShown = true;
						setAudioInputMode(false);
						faceRelativeLayout2.hideFaceView();
						KeyBoardUtils.closeKeyboard(et_content, this);
					}
					break;
				case R.id.mShowAudio:
					// Leaving audio mode reopens the keyboard and puts the cursor at the end of
					// the text. Entering audio mode first checks RECORD_AUDIO on API 23 and above.
					if (audioInputMode) {
						setAudioInputMode(false);
						KeyBoardUtils.openKeyboard(et_content, this);
						et_content.requestFocus();
						int index = et_content.getText().length();
						et_content.setSelection(index);
					} else {
						if (Build.VERSION.SDK_INT >= 23) {
							if (ContextCompat.checkSelfPermission(this,
									android.Manifest.permission.RECORD_AUDIO)
									!= PackageManager.PERMISSION_GRANTED) {
								ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
							} else {
								openAudioInput();
							}
						} else {
							openAudioInput();
						}

					}

					break;


			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	/**
	 * Switches to the recorder and closes every other input panel: the faces, the keyboard and the
	 * more menu.
	 */
	private void openAudioInput() {
		try {
			setAudioInputMode(true);
			faceRelativeLayout2.hideFaceView();
			KeyBoardUtils.closeKeyboard(et_content, this);
			mMoreMenu.setVisibility(View.GONE);
			moreMenuShown = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the toggle icon, the recorder, the text row and audioInputMode in step with one
	 * another.
	 */
	public final void setAudioInputMode(boolean audio) {
		try {
			mShowAudio.setImageResource(audio ? R.drawable.chat_more_edit : R.drawable.chat_more_audio);
			mAudio.setVisibility(audio ? View.VISIBLE : View.GONE);
			mEditText.setVisibility(audio ? View.GONE : View.VISIBLE);
			audioInputMode = audio;
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as headBack: it posts event type 74 and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventBus.getDefault().post(new EventBusMessage(74));
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusMessage event) {
		try {
			// Event type 93 carries a list of beans. Only those sent by the current partner with
			// GroupId 0 are appended, and the conversation is marked read whenever the list is
			// non-empty.
			if (93 == event.getType()) {

				List<ChatMessageBean> listMsg = (List<ChatMessageBean>) event.getContent();
				if (listMsg != null && listMsg.size() > 0) {
					List<ChatMessageBean> addMessages = new ArrayList<>();
					LogUtil.log();
					new StringBuilder("updateP2P: ").append(addMessages);
					for (ChatMessageBean item : listMsg) {
						if (!TextUtils.isEmpty(targetUserCode)) {
							LogUtil.log();
							new StringBuilder("updateP2P: ").append(targetUserCode).append("@@@").append(item.getSendCode())
									.append("@@@").append(item.GroupId);
							if (targetUserCode.equals(item.getSendCode()) && item.GroupId == 0) {
								addMessages.add(item);
							}
						}
					}
					if (addMessages.size() > 0) {
						chatAdapter.appendMessages(addMessages);
					}
					chatMessageDao.markAsRead(myUserCode, targetUserCode);
				}
			} else if (67 == event.getType()) {

				// Event type 67 compresses the first path in Bimp.selectedPaths into a new jpg
				// under the image directory, clears Bimp and sends it as type 2. An empty
				// selection throws at paths.get(0), and that exception is reported.
				ArrayList<String> paths = new ArrayList<>();
				for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
					Bimp.selectedPaths.get(i);
					paths.add(Bimp.selectedPaths.get(i));
				}
				String timerFile = UtilsMd5.encodeByMD5(String.valueOf(System.currentTimeMillis()));
				filePath = PathUtil.getImageDir() + timerFile + ".jpg";
				Bitmap bitmap = BitmapFactory.decodeFile(paths.get(0));
				ChatUtil.compressBitmap(bitmap, filePath);
				Bimp.clear();
				byte[] fileContent = Utils.readFileBytes(filePath);
				sendAudioBytes(fileContent, 2);
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isChatting and chatUserCode are set only while this screen is visible, and reset in
		// onStop.
		MainApplication.isChatting = true;
		MainApplication.chatUserCode = targetUserCode;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MainApplication.isChatting = false;
		MainApplication.chatUserCode = "";
	}

	/**
	 * Writes the image behind uri as a JPEG at quality 30 to a new file in the image directory and
	 * points filePath at it. Returns null if any step fails.
	 */
	private Bitmap saveImageFromUri(Uri uri) {
		try {
			String timerFile = UtilsMd5.encodeByMD5(String.valueOf(System.currentTimeMillis()));
			Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			filePath = PathUtil.getImageDir() + timerFile + ".jpg";
			FileOutputStream out = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 30, out);
			out.flush();
			out.close();
			return bm;
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

		return null;
	}

	/**
	 * Builds an outgoing file message from filePath, which the caller must set first. audioRecord
	 * becomes MsgTypeId, with 2 used for images and 3 for recordings. The file name is the
	 * content, and amrSeconds is copied as it stands. The bean is shown at once, then uploaded by
	 * SendFile.
	 */
	private void sendAudioBytes(byte[] fileContent, int audioRecord) {
		try {
			ChatMessageBean chatMessageItem = new ChatMessageBean();
			chatMessageItem.setMyUserCode(myUserCode);
			chatMessageItem.fileContent = fileContent;
			chatMessageItem.setSendCode(targetUserCode);
			chatMessageItem.setIsFromMe(true);
			chatMessageItem.setMsgId(-1);
			chatMessageItem.setIsRead(true);// 自己发的消息就是已读的
			chatMessageItem.setAmrSecond(amrSeconds);
			chatMessageItem.MsgTypeId = audioRecord;
			chatMessageItem.setState(1);
			if (!TextUtils.isEmpty(faceImageCode)) {
				chatMessageItem.setFaceImageCode(faceImageCode);
			}
			if (!TextUtils.isEmpty(targetName)) {
				chatMessageItem.setName(targetName);
				chatMessageItem.setSendName(targetName);
			}
			chatMessageItem.setSendTime(new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).format(new Date()));
			chatMessageItem.setSendTimeLong(new Date().getTime());
			chatMessageItem.setContent(new File(filePath).getName());
			chatMessageItem.setLocalPath(filePath);
			chatAdapter.addMessage(chatMessageItem);

			sendFileTask = new SendFile(this).execute(new ChatMessageBean[]{chatMessageItem});

		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any result closes the more menu. Request code 1 sends whatever file filePath already
			// names, code 0 first saves the picked image, and other codes stop here.
			mMoreMenu.setVisibility(View.GONE);
			switch (requestCode) {
				case 1:

					break;
				case 0:
					if (data == null) {
						return;
					}
					Uri originalUri = data.getData();
					if (saveImageFromUri(originalUri) == null) {
						return;
					}
					break;
				default:
					return;
			}

			// Nothing is sent if the file is missing. Otherwise it is compressed in place and sent
			// as message type 2.
			File file = new File(filePath);
			if (!file.exists()) {
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			ChatUtil.compressBitmap(bitmap, filePath);
			byte[] fileContent = Utils.readFileBytes(filePath);
			sendAudioBytes(fileContent, 2);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}
}
