/*
 * Keeps one UDP socket to the chat server and reacts to what arrives on it. A background thread
 * polls for datagrams; when a valid type 32 packet arrives and the user is logged in, a GetMessage
 * task fetches newer messages over HTTP, starting after the newest stored message id. That task
 * downloads image and audio attachments to local files and saves every message through
 * ChatMessageDao. Its onPostExecute then alerts the user, posts EventBus events and starts
 * SendCommitASy, which sends the newest stored id back as a type 33 receipt. Outgoing packets are
 * built as checksum, type byte, decoded user code bytes, then the UTF-8 message. getInstance
 * creates the singleton lazily and starts the receive thread, and stop ends the loop.
 */
package britenex.sleep.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import britenex.sleep.MainApplication;
import britenex.sleep.appCenter.CustomParameterAppCall;
import britenex.sleep.appCenter.TempleHttp;
import britenex.sleep.appCenter.UtilsMd5;
import britenex.sleep.db.ChatMessageDao;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.utils.RingUtils;
import britenex.sleep.utils.PatternUtils;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * udp socket客户端
 * 
 */

public class UdpSocketClient extends Observable implements Runnable
{
	/**
	 * Needed by ChatMessageDao and by RingUtils when new messages are announced.
	 */
	Context context;
	/**
	 * The receive loop checks this on each pass, and stop clears it.
	 */
	public boolean running;
	/**
	 * A no-argument DatagramSocket binds to any free local port; the same socket sends requests
	 * and receives server packets.
	 */
	private DatagramSocket socket = null;
	ChatMessageDao chatMessageDao;
	/**
	 * Reused for every receive; the JDK drops the bytes of any datagram longer than 1024, so only
	 * packet.getLength() bytes count.
	 */
	private byte[] buffer = new byte[1024];  //定义长度为1024的byte数组
	String filePath = "";
	/**
	 * Set once by getInstance and kept for the life of the process.
	 */
	public static UdpSocketClient instance;
	/**
	 * 私有构造函数
	 */
	private UdpSocketClient(Context context)
	{
		// If the socket cannot be created, the error is reported, running stays false and no
		// thread starts, but the instance is still returned.
		try
		{
			socket = new DatagramSocket();
			running = true;
			this.context = context;
			chatMessageDao=new ChatMessageDao(context);
			// Started last so run sees the socket and dao already assigned.
			new Thread(this).start();
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
		}
	}

	public static UdpSocketClient getInstance(Context context)
	{
		if (instance == null)
		{
			// Only the first call's context is used; later context arguments are ignored.
			instance = new UdpSocketClient(context);
		}
		return instance;
	}

	/**
	 * 发送数据
	 * 
	 * @param ip
	 * @param port
	 * @param buf
	 */
	private final DatagramPacket sendPacket(String ip, int port, byte[] buf)
	{
		try
		{
			// The host is resolved on every call; a resolution failure is reported and null is
			// returned.
			DatagramPacket pack = new DatagramPacket(buf, buf.length, InetAddress.getByName(ip), port);
			if (socket != null)
			{
				try
				{
					// Send errors are only logged, so the caller still gets the packet back.
					socket.send(pack);
				}
				catch (Exception e)
				{
					LogUtil.log();
					// the message is built but not handed to the logger
					new StringBuilder("Exception_send: ").append(e);
				}
			}
			return pack;
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
			return null;
		}
	}

	/**
	 * 特定消息
	 * 
	 * @param msgType
	 */
	public final void sendMessage(int msgType, String msg)
	{

		try
		{
			// Used when the "Udp" preference is empty.
			String ip = "203.0.113.10";
			int port = 9011;
			String udpIpPort = SpUtil.getString3("Udp");
			if (!TextUtils.isEmpty(udpIpPort))
			{
				String[] split = udpIpPort.split(":");
				ip = split[0];
				port = Integer.parseInt(split[1]);
			}
			sendPacket(ip, port, buildPacket(msgType, msg));
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
		}
	}

	/**
	 * 发送信息数据
	 * 
	 * @param msgId
	 */
	public final void sendReceipt(int msgId)
	{
		try
		{
			// The id is sent as decimal text, so id 57 becomes the payload "57".
			sendMessage(33, String.valueOf(msgId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 包装要发送的包数据
	 * 
	 * @param type
	 * @param msg
	 * @return
	 */
	private static byte[] buildPacket(int type, String msg)
	{
		try
		{
			// When there is no logged-in user, a two-byte zero array is returned, and sendMessage
			// still sends it.
			if(!UserInfo.isLogin()){
				return new byte[2];
			}
			String code = MainApplication.userInfo.getCode();
			if (TextUtils.isEmpty(code))
				return new byte[2];
			// Codes longer than 12 characters are treated as Base64 of the real code and decoded
			// once before the decode below.
			if (code.length() > 12)
			{
				code = new String(Base64.decode(code, Base64.DEFAULT));
				if (TextUtils.isEmpty(code))
				{
					return new byte[2];
				}
			}
			// The code itself is Base64, so its decoded bytes are what go on the wire.
			byte[] codeBytes = Base64.decode(code, Base64.DEFAULT);
			byte[] msgByte = new byte[0];
			try
			{
				msgByte = msg.getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// Only the low 8 bits of type are kept, so 33 becomes 0x21, followed by the code bytes
			// and the message bytes.
			byte[] codeTemp = FileUtil.concatArrays(new byte[] { (byte) (type & 0xFF) }, codeBytes, msgByte);
			// The checksum covers the whole body and is placed in front of it.
			byte[] code_ = ChatUtil.checksum(codeTemp, 0, codeTemp.length);
			return FileUtil.concatArrays(code_, codeTemp);
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
			return new byte[2];
		}
	}

	/**
	 * 停止UDP
	 * 
	 */
	public final void stop()
	{
		try
		{
			// Cleared first so the loop exits at its next check once the 2-second receive timeout
			// or the socket close ends the wait.
			running = false;
			socket.close();
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
		}
	}

	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	@Override
	public void run()
	{

		try
		{
			while (running)
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			      try
			      {
			        // The timeout makes receive return at least every 2 seconds, so the loop can
			        // re-check running.
			        this.socket.setSoTimeout(2000);
			        this.socket.receive(packet);
			      }
			      catch (Exception ignored)
			      {
			      }
				byte[] msg = packet.getData();
				if (ChatUtil.isValidPacket(msg, packet.getLength()))
				{
					// Received packets carry the type at offset 2 and the payload from offset 3.
					int type = msg[2] & 0xFF;
					// Type 0 triggers nothing, but it still refreshes the keep-alive time below.
					if (type == 0)
					{

					}
					else if (type == 32)
					{
						String object = new String(msg, 3, packet.getLength() - 3);
						try
						{
							Long encode = Long.parseLong(URLEncoder.encode(object, "UTF-8"));
						}
						catch (NumberFormatException ignored)
						{
						}
						ChatMessageBean message = chatMessageDao.getLatestMessage();
						if (message != null)
						{
							long msgId = message.getMsgId();
						}
						if(UserInfo.isLogin()){
							// Each type 32 packet starts a new fetch on a new cached thread pool.
							new GetMessage().executeOnExecutor(Executors.newCachedThreadPool());
						}
					}
					// Every valid packet, of any type, stamps the current time in milliseconds.
					long now = new Date().getTime();
					SpUtil.putLong2("keepAliverTime", now);
				}
			}
		}
		catch (Exception e)
		{
			ExCatch.reportException(e);
		}
	}

	/**
	 * Reads the base address from the "HTTP" preference and asks for messages after the newest
	 * stored id, or after 0 when nothing is stored yet.
	 */
	private class GetMessage extends AsyncTask<Void, Void, List<ChatMessageBean>>
	{
		@Override
		protected List<ChatMessageBean> doInBackground(Void... params)
		{
			try
			{

				String http = SpUtil.getString3("HTTP");
				ChatMessageBean szReturn3 = chatMessageDao.getLatestMessage();
				int id;
				if (szReturn3 != null)
				{
					id = szReturn3.getMsgId();
				}
				else
				{
					id = 0;
				}
				CustomParameterAppCall msgCenterBo = TempleHttp.getMessage(http, id);
				// The fetch counts as a success only when the response is non-null, Error is
				// exactly empty and Result is non-null; anything else returns null.
				if (msgCenterBo != null && "".equals(msgCenterBo.Error) && msgCenterBo.Result != null)
				{
					List<ChatMessageBean> messageBoList = null;
					Gson gson = new Gson();
					// Result is turned back into JSON and parsed again to get a typed list of
					// ChatMessageBean.
					String _gson = gson.toJson(msgCenterBo.Result);
					messageBoList = gson.fromJson(_gson, new TypeToken<ArrayList<ChatMessageBean>>()
					{
					}.getType());
					if (messageBoList != null)
					{
						for (ChatMessageBean chatMessageBean : messageBoList)
						{
							if(UserInfo.isLogin()){
								chatMessageBean.setMyUserCode(MainApplication.userInfo.getCode());
							}
							// Type 2 is saved as a .jpg in the image directory and type 3 as an
							// .amr in the audio directory.
							if (chatMessageBean.MsgTypeId == 2 || chatMessageBean.MsgTypeId == 3)
							{
								// The file name is the MD5 of the current time in milliseconds and the message id.
								String filePath = "";
								String absolutePath = UtilsMd5.encodeByMD5(String.valueOf(System.currentTimeMillis()) + chatMessageBean.getMsgId());
								if (chatMessageBean.MsgTypeId == 2)
								{
									filePath = PathUtil.getImageDir() + absolutePath + ".jpg";
								}
								if (chatMessageBean.MsgTypeId == 3)
								{
									filePath = PathUtil.getAudioDir() + absolutePath + ".amr";
								}
								URL url = null;
								HttpURLConnection conn = null;
								InputStream is = null;
								FileOutputStream fos = null;
								try
								{
									url = new URL(chatMessageBean.FileUrl);
									conn = (HttpURLConnection) url.openConnection();
									conn.setRequestMethod("GET");
									// Only the connect step has a 1200 ms limit; reading the body
									// has none.
									conn.setConnectTimeout(1200);
									// On a non-200 reply or an IOException no file is written, yet
									// the local path and content are still set to the planned path
									// below.
									if (conn.getResponseCode() == 200)
									{
										is = conn.getInputStream();
										byte[] buffer = new byte[4096];
										int len = 0;
										fos = new FileOutputStream(filePath);
										while ((len = is.read(buffer)) != -1)
										{
											fos.write(buffer, 0, len);
										}
										fos.flush();
										fos.close();
									}
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
								finally
								{
									// These closes cover early exits; after the explicit close
									// above they have no effect.
									closeQuietly(fos);
									closeQuietly(is);
									if (conn != null)
									{
										conn.disconnect();
									}
								}
								chatMessageBean.setLocalPath(filePath);
								// The content becomes just the file name, for example "<md5>.jpg".
								chatMessageBean.setContent(new File(filePath).getName());
							}
							else if (!PatternUtils.isPhoneNumber(chatMessageBean.getContent()))
							{
								chatMessageBean.setShowSafety(false);
							}
							else
							{
								chatMessageBean.setShowSafety(true);
							}
						}

						// Saved in one call after processing, so the next fetch starts after the
						// newest id saved here.
						chatMessageDao.saveMessages(messageBoList);

					}
					// An empty list is returned as is; onPostExecute acts only when it is
					// non-empty.
					return messageBoList;
				}
			}
			catch (Exception e)
			{
				ExCatch.reportException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ChatMessageBean> result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				try
				{
					if (result.size() > 0)
					{
						UdpSocketClient.this.setChanged();
						LogUtil.log();
						// the message is built but not handed to the logger
						new StringBuilder("updateUDP: ").append(result);
						// The order is: notify the user, send the receipt, then post EventBus
						// codes 74, 83, and 93 with the list.
						RingUtils.notifyMessage(context, result);
						new SendCommitASy().executeOnExecutor(Executors.newCachedThreadPool());
						EventBus.getDefault().post(new EventBusMessage(74));
						EventBus.getDefault().post(new EventBusMessage((83)));
						
						EventBus.getDefault().post(new EventBusMessage((93),result));
					}
				}
				catch (Exception e)
				{
					ExCatch.reportException(e);
				}
			}
		}

	}

	/**
	 * Runs after the messages are saved, so the id it reads is the newest one just stored, and
	 * that id goes back as the receipt.
	 */
	private class SendCommitASy extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				ChatMessageBean messageBo2 = chatMessageDao.getLatestMessage();
				if (messageBo2 != null)
				{
					int msgId = messageBo2.getMsgId();
					sendReceipt(msgId);
				}
			}
			catch (Exception e)
			{
				ExCatch.reportException(e);
			}
			return null;
		}

	}
}
