package britenex.sleep.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import britenex.sleep.MainApplication;
import britenex.sleep.db.base.BaseDao;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.LogUtil;

import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.text.SimpleDateFormat;
import java.sql.SQLException;
import java.util.List;

/**
 * Rows belong to the logged-in user through myUserCode. GroupId 0 marks one-to-one messages, and
 * GroupId above 0 marks group messages.
 */
public class ChatMessageDao extends BaseDao<ChatMessageBean>
{
	private Context	context;

	public ChatMessageDao(Context context)
	{
		super(context, ChatMessageBean.class);
		this.context = context;
	}

	/**
	 * Returns one row per conversation, newest first. Returns null when there is no user, and
	 * stays null if the query fails.
	 */
	public List<ChatMessageBean> loadRecentChats(String sendCode)
	{
		List<ChatMessageBean> historyList = null;
		try
		{
			if (MainApplication.userInfo == null)
			{
				return null;
			}
			LogUtil.log();
			new StringBuilder("historyList-----------start: ").append(DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT));
			String code = MainApplication.userInfo.getCode();
			// Each conversation takes the row with the highest id as its latest message. If isread
			// holds 0 or 1, three messages with one read give unReadNums 2.
			String sql = "select * "
						+ "from ("
						+ "select a.unReadNums, b.* "
						+ "from (select sendcode, sum(1 - isread) as unReadNums, max(id) as id"
						+ " from tab_chat_message_bean "
						+ " where groupid=0 and SendCode!=? and myUserCode=?"
						+ " group by sendcode)a "
						+ "left join tab_chat_message_bean b on a.id=b.id "
						+ "union all "
						+ "select a.unReadNums,b.* "
						+ "from (select groupid,sum(1-isread) as unReadNums,max(id) as id"
						+ " from tab_chat_message_bean "
						+ " where groupid>0 and myUserCode=?"
						+ " group by groupid)a "
						+ " left join tab_chat_message_bean b on a.id=b.id)a "
						+ "order by sendtimelong desc";

			// The arguments bind in order: sendCode excludes that sender from the one-to-one part,
			// and the user code fills both myUserCode placeholders.
			historyList = getDao().queryRaw(sql, new RawRowMapper<ChatMessageBean>(){
				public ChatMessageBean mapRow(String[] columnNames, String[] resultColumns)
				{
					ChatMessageBean chatMessageBean = new ChatMessageBean();
					for (int i = 0; i < columnNames.length; i++)
					{
						// Keys must match the returned column names exactly, since the string
						// switch is case-sensitive. Columns with no matching case are ignored.
						switch (columnNames[i])
						{
						case  "id":
							chatMessageBean.setId((Integer.parseInt(resultColumns[i])));
						break;
						case  "myUserCode":
							chatMessageBean.setMyUserCode((resultColumns[i]));
						break;
						case  "SendCode":
							chatMessageBean.setSendCode((resultColumns[i]));
						break;
						case  "MsgId":
							chatMessageBean.setMsgId((Integer.parseInt(resultColumns[i])));
						break;
						case  "SendTime":
							chatMessageBean.setSendTime((resultColumns[i]));
						break;
						case  "Content":
							chatMessageBean.setContent((resultColumns[i]));
						break;
						case  "GroupId":
							chatMessageBean.setGroupId((Integer.parseInt(resultColumns[i])));
						break;
						case  "SendFaceImageCode":
							chatMessageBean.setSendFaceImageCode((resultColumns[i]));
						break;
						
						case  "isSex":
							// Boolean.parseBoolean yields true only for the text "true", in any
							// letter case.
							chatMessageBean.setSex(Boolean.parseBoolean(resultColumns[i]));
						break;
						case  "Code":
							chatMessageBean.setCode((resultColumns[i]));
						break;
						case  "GroupName":
							chatMessageBean.setGroupName((resultColumns[i]));
						break;
						case  "MsgTypeId":
							chatMessageBean.setMsgTypeId((Integer.parseInt(resultColumns[i])));
						break;
						case  "FileUrl":
							chatMessageBean.setFileUrl((resultColumns[i]));
						break;
						case  "FileSize":
							chatMessageBean.setFileSize((Integer.parseInt(resultColumns[i])));
						break;
						case  "LocalPath":
							chatMessageBean.setLocalPath((resultColumns[i]));
						break;
						case  "sendTimeLong":
							chatMessageBean.setSendTimeLong((Long.parseLong(resultColumns[i])));
						break;
						case  "state":
							chatMessageBean.setState((Integer.parseInt(resultColumns[i])));
						break;
						case  "IsMy":
							chatMessageBean.setMy(Boolean.parseBoolean(resultColumns[i]));
						break;
						case  "Name":
							chatMessageBean.setName(resultColumns[i]);
						break;
						case  "SendName":
							chatMessageBean.setSendName(resultColumns[i]);
						break;
						case  "FaceImageCode":
							chatMessageBean.setFaceImageCode(resultColumns[i]);
						break;
						case  "isRead":
							chatMessageBean.setRead(Boolean.parseBoolean(resultColumns[i]));
						break;
						case  "GroupClassId":
							chatMessageBean.setGroupClassId(Integer.parseInt(resultColumns[i]));
						break;
						case  "GroupTypeId":
							chatMessageBean.setGroupTypeId(Integer.parseInt(resultColumns[i]));
						break;
						case  "unReadNums":
							chatMessageBean.setUnReadNums((Long.parseLong(resultColumns[i])));
						break;
						case  "MsgNo":
							chatMessageBean.setMsgNo((resultColumns[i]));
						break;
						case  "isAmrRead":
							chatMessageBean.setAmrRead(Boolean.parseBoolean(resultColumns[i]));
						break;
						default:
							break;

						}
					}
					return chatMessageBean;
				}
			} , sendCode ,code , code ).getResults();
			
			LogUtil.log();
			new StringBuilder("historyList-----------end: ").append(DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT));
			LogUtil.log();
			new StringBuilder("historyList: ").append(historyList.size());
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return historyList;
	}

	/**
	 * Counts unread one-to-one messages from one sender for the current user by loading the
	 * matching rows.
	 */
	public int countUnread(String sendCode)
	{
		int count = 0;
		try
		{
			count = getDao().queryBuilder().where().eq("GroupId", 0)
					.and().eq("SendCode", sendCode).and().eq("isRead", false)
					.and().eq("myUserCode", MainApplication.userInfo.getCode()).query().size();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return count;
	}

	public List<ChatMessageBean> getChatMessages(String myUserCode, String sendCode)
	{
		try
		{
			// Sorted by sendTimeLong ascending, so the oldest message comes first.
			return getDao().queryBuilder().orderBy("sendTimeLong", true).where().eq("myUserCode", myUserCode).and().eq("SendCode", sendCode).and().eq("GroupId", 0).query();
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public List<ChatMessageBean> getChatMessagesPage(int start, int count, String myUserCode, String sendCode)
	{
		try
		{
			// Skips start rows, then returns at most count rows, oldest first. For example, start
			// 20 with count 20 gives rows 21 to 40.
			return getDao().queryBuilder().offset((long) start).limit((long) count).orderBy("sendTimeLong", true).where()
					.eq("myUserCode", myUserCode)
					.and().eq("SendCode", sendCode)
					.and().eq("GroupId", "0").query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void saveMessage(ChatMessageBean chatMessageBean)
	{
		try
		{
			getDao().createOrUpdate(chatMessageBean);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Each message is saved on its own. A failure, such as SendTime text that cannot be parsed,
	 * skips only that message.
	 */
	public void saveMessages(List<ChatMessageBean> chatMessageBeans)
	{
		if (null == chatMessageBeans || chatMessageBeans.size() == 0) return;
		for (ChatMessageBean chatMessageBean : chatMessageBeans)
		{
			try
			{
				String sendTime = chatMessageBean.getSendTime();
				// The ordering queries sort on sendTimeLong, which is taken from the SendTime text
				// here.
				chatMessageBean.setSendTimeLong(new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT).parse(sendTime).getTime());
				chatMessageBean.setFaceImageCode(chatMessageBean.SendFaceImageCode);
				chatMessageBean.setGroupTypeId(chatMessageBean.getGroupTypeId());
				if (chatMessageBean.GroupId == 0)
				{
					// A one-to-one message takes its name from an earlier stored message by the
					// same sender that already has a name.
					ChatMessageBean contactByCode = findContactByCode(chatMessageBean.getSendCode());
					if (contactByCode != null)
					{
						chatMessageBean.setName(contactByCode.getName());
					}
				}
				getDao().createOrUpdate(chatMessageBean);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private ChatMessageBean findContactByCode(String sendCode)
	{
		ChatMessageBean contact = null;
		try
		{
			contact = getDao().queryBuilder().where().eq("SendCode", sendCode).and().isNotNull("Name").and().eq("GroupId", 0).queryForFirst();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return contact;
	}

	public long countAll()
	{
		try
		{
			QueryBuilder<ChatMessageBean, Integer> queryBuilder = getDao().queryBuilder();
			// Without a login this returns 0 before userInfo is read.
			if (!UserInfo.isLogin())
			{
				Log.i("ChatMessageDao", "未登陆");
				return 0;
			}
			String code = MainApplication.userInfo.getCode();
			return queryBuilder.where().eq("myUserCode", code).countOf();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public long countChatMessages(String sendCode)
	{
		try
		{
			QueryBuilder<ChatMessageBean, Integer> queryBuilder = getDao().queryBuilder();
			if (!UserInfo.isLogin())
			{
				Log.i("ChatMessageDao", "未登陆");
				return 0;
			}
			String code = MainApplication.userInfo.getCode();
			return queryBuilder.where().eq("myUserCode", code).and().eq("SendCode", sendCode).and().eq("GroupId", "0")
					.countOf();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public ChatMessageBean getLatestMessage()
	{
		if (!UserInfo.isLogin())
		{
			return null;
		}
		String code = MainApplication.userInfo.getCode();
		try
		{
			// "Latest" here means the highest MsgId, not the newest send time.
			return getDao().queryBuilder().orderBy("MsgId", false).where().eq("myUserCode", code).queryForFirst();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void markAsRead(String myUserCode, String sendCode)
	{
		try
		{
			UpdateBuilder<ChatMessageBean, Integer> updateBuilder = getDao().updateBuilder();
			updateBuilder.updateColumnValue("isRead", true).where().eq("myUserCode", myUserCode).and()
					.eq("SendCode", sendCode).and().eq("GroupId", 0);
			updateBuilder.update();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Returns the rows that were removed, read just before deleting them. Returns null on
	 * incomplete input or on a database error.
	 */
	public List<ChatMessageBean> deleteChat(ChatMessageBean chat)
	{
		if (chat == null || TextUtils.isEmpty(chat.getMyUserCode()) || TextUtils.isEmpty(chat.getSendCode())) return null;
		try
		{
			List<ChatMessageBean> go = getDao().queryBuilder().where()
					.eq("SendCode", chat.getSendCode()).and()
					.eq("GroupId", 0).and()
					.eq("myUserCode", chat.getMyUserCode()).query();
			DeleteBuilder<ChatMessageBean, Integer> deleteBuilder = getDao().deleteBuilder();
			deleteBuilder.where().eq("SendCode", chat.getSendCode()).and().eq("GroupId", 0).and()
					.eq("myUserCode", chat.getMyUserCode());
			deleteBuilder.delete();
			return go;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Removes every row with the chat's GroupId for that user and returns those rows, read before
	 * the delete.
	 */
	public List<ChatMessageBean> deleteGroupChat(ChatMessageBean chat)
	{
		if (chat == null || TextUtils.isEmpty(chat.getMyUserCode())) return null;
		try
		{
			List<ChatMessageBean> go = getDao().queryBuilder().where().eq("GroupId", chat.GroupId).and()
					.eq("myUserCode", chat.getMyUserCode()).query();
			DeleteBuilder<ChatMessageBean, Integer> deleteBuilder = getDao().deleteBuilder();
			deleteBuilder.where().eq("GroupId", chat.GroupId).and().eq("myUserCode", chat.getMyUserCode());
			deleteBuilder.delete();
			return go;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
