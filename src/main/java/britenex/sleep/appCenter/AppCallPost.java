/*
 * Builds request arrays. Every public static method returns a new Object[] whose slot 0 holds a
 * dotted name, such as User.GetUserInfoAll. The remaining slots hold that method's arguments in
 * parameter order, with int values autoboxed to Integer. Each builder passes its array to
 * Utils.varargsToArray and then returns that same array, so callers get the array built here and
 * never a value from that call. The class has no fields, so no builder depends on another and no
 * call order is required. Several Java names differ from the dotted name they emit, and some
 * dotted names come from more than one builder, so search by the dotted string when tracing a
 * request.
 */
package britenex.sleep.appCenter;

import britenex.sleep.utils.Utils;

/**
 * Holds only static builders and declares no constructor, so Java supplies a public no-argument
 * one. An instance would carry nothing, and callers use the class name directly.
 */
public class AppCallPost {

	/**
	 * 获得个人空间个人信息
	 *
	 * @param userId
	 *            用户id
	 */
	public static Object[] GetUserInfoAll(String userId) {
		// The result has two slots: User.GetUserInfoAll and userId. A null userId is stored as
		// null, because nothing here checks it. The value given to Utils.varargsToArray is the
		// array that is returned, and whatever that call returns is ignored.
		Object[] obj = {"User.GetUserInfoAll",userId};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 三方登陆
	 *
	 * @param name
	 *            名字
	 * @param icon
	 *            头像链接
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param sign
	 *            签名
	 * @param openid
	 *            第三方openid
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] QqLogin(String name, String icon, int sex, int age,
			String sign, String openid, String deviceToken) {
		// The result has eight slots: the dotted name, then name, icon, sex, age, sign, openid and
		// deviceToken in that order, with sex and age as Integer. For example, QqLogin("a", "u",
		// 1, 20, "s", "o", "t") yields {User.QqLogin, a, u, 1, 20, s, o, t}.
		Object[] obj = {"User.QqLogin",name,icon,sex,age,sign,openid,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 三方登陆
	 *
	 * @param name
	 *            名字
	 * @param icon
	 *            头像链接
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param sign
	 *            签名
	 * @param openid
	 *            第三方openid
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] facebookLogin(String name, String icon, int sex, int age,
			String sign, String openid, String deviceToken) {
		// Uses the same eight-slot layout as QqLogin and changes only slot 0, which becomes
		// User.FbLogin. The Java name and the dotted name therefore do not match.
		Object[] obj = {"User.FbLogin",name,icon,sex,age,sign,openid,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 三方登陆
	 *
	 * @param name
	 *            名字
	 * @param icon
	 *            头像链接
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param sign
	 *            签名
	 * @param openid
	 *            第三方openid
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] twitterLogin(String name, String icon, int sex, int age,
			String sign, String openid, String deviceToken) {
		// Emits User.TtLogin in slot 0, not a name spelled like the method. The argument slots
		// match QqLogin one for one.
		Object[] obj = {"User.TtLogin",name,icon,sex,age,sign,openid,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 三方登陆
	 *
	 * @param name
	 *            名字
	 * @param icon
	 *            头像链接
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param sign
	 *            签名
	 * @param openid
	 *            第三方openid
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] WeiboLogin(String name, String icon, int sex,
			int age, String sign, String openid, String deviceToken) {
		// Matches QqLogin in shape, with User.WeiboLogin in slot 0. The sex and age ints stay in
		// slots 3 and 4, as in the other third-party logins.
		Object[] obj = {"User.WeiboLogin",name,icon,sex,age,sign,openid,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 微信登录
	 *
	 * @param name
	 *            名字
	 * @param icon
	 *            头像链接
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param sign
	 *            签名
	 * @param openid
	 *            第三方openid
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] WxLogin(String name, String icon, int sex, int age,
			String sign, String openid, String deviceToken) {
		// This is the seven-argument form under User.WxLogin. WxLoginV2, further down, carries the
		// same slots and appends innerId as a ninth element.
		Object[] obj = {"User.WxLogin",name,icon,sex,age,sign,openid,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 游客登陆
	 *
	 * @param imei
	 *            设备唯一标识
	 * @param name
	 *            用户名
	 * @param icon
	 *            用户头像
	 * @param sex
	 *            性别
	 * @param sign
	 *            签名
	 * @param deviceToken
	 *            极光唯一标示
	 */
	public static Object[] touristLogin(String imei, String name, String icon,
			int sex, String sign, String deviceToken) {
		// The result has seven slots under User.AccountLogin: imei first, then name, icon, sex,
		// sign and deviceToken. There is no age or openid, so sex sits in slot 4 here rather than
		// slot 3 as in the third-party logins.
		Object[] obj = {"User.AccountLogin",imei,name, icon, sex, sign, deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * Takes no arguments and returns a one-element array holding
	 * SysMessage.GetNotReadMessageNumsV2. The V2 suffix appears only in the dotted name, not in
	 * the Java method name.
	 */
	public static Object[] GetNotReadMessageNums() {
		Object[] obj = {"SysMessage.GetNotReadMessageNumsV2"};
		Utils.varargsToArray(obj);
		return obj;

	}

	/**
	 * The result has two slots, User.UserCancel and uuid. uuid is stored as given, so a null
	 * reaches slot 1 as null.
	 */
	public static Object[] UserCancel(String uuid) {
		Object[] obj = {"User.UserCancel",uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 绑定手机号码
	 *
	 * @param phone
	 *            手机号码
	 * @param code
	 *            验证码
	 */
	public static Object[] bindMobile(int phone, String code) {
		// phone is an int, so slot 1 holds an Integer and the caller can pass only values up to
		// 2147483647. code goes into slot 2 as a String.
		Object[] obj = {"User.MobileBind",phone,code};
		Utils.varargsToArray(obj);
		return obj;
	}

	// -------------------------------
	// 订单相关
	// -------------------------------

	/**
	 * 创建订单
	 *
	 * @param goodsId
	 *            商品id
	 * @param goodsNum
	 *            商品数量
	 * @param payType
	 *            支付类型
	 * @param comment
	 *            备注
	 */
	public static Object[] createOrderRequest(int goodsId, int goodsNum, int payType,
			String comment) {
		// The result has five slots under UserAppCharge.ToCharge: goodsId, goodsNum and payType as
		// Integer, then comment as String. Nothing here bounds goodsNum, so a zero or negative
		// count passes straight into slot 2.
		Object[] obj = {"UserAppCharge.ToCharge",goodsId,goodsNum,payType,comment};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 创建点亮订单
	 *
	 * @param goodsId
	 *            商品id
	 * @param goodsNum
	 *            商品数量
	 * @param phone
	 *            手机号
	 * @param address
	 *            收货地址
	 */
	public static Object[] createLightOrderRequest(int goodsId, int goodsNum, String phone,
			String address) {
		// Shares the UserAppCharge group with createOrderRequest but emits OfferLight. Its slots 3
		// and 4 hold the phone and address Strings, where createOrderRequest holds payType and
		// comment.
		Object[] obj = {"UserAppCharge.OfferLight",goodsId,goodsNum,phone,address};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 上传异常
	 *
	 * @param daoZhi
	 *            异常原因
	 * @param duiZhan
	 *            异常堆栈
	 * @param deviceToken
	 *            极光推送标示
	 */
	public static Object[] Exception(String daoZhi, String duiZhan,
			String deviceToken) {
		// A static method named Exception does not clash with java.lang.Exception, because Java
		// keeps method names and type names in separate namespaces. The array is MyException.Post
		// followed by daoZhi, duiZhan and deviceToken.
		Object[] obj = {"MyException.Post",daoZhi,duiZhan,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 登陆邮箱账号(可以是注册等邮箱)
	 *
	 * @param email
	 *            邮箱
	 * @param password
	 *            密码
	 * @param deviceToken
	 *            设备唯一标示
	 */
	public static Object[] loginEmail(String email, String password,
			String deviceToken) {
		// The result has four slots: User.EmailLogin, email, password and deviceToken. The
		// password String is placed in slot 2 exactly as given.
		Object[] obj = {"User.EmailLogin",email,password,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 注册新账号（邮箱）
	 *
	 * @param email
	 *            邮箱
	 * @param password
	 *            密码
	 * @param name
	 *            名字
	 * @param icon
	 *            头像
	 * @param sign
	 *            签名
	 * @param deviceToken
	 *            设备唯一标示
	 */
	public static Object[] emailRegistNew(String email, String password, String name,
			String icon, String sign, int deviceToken) {
		// The result has seven slots under User.EmailReg. Unlike loginEmail, deviceToken is an int
		// here, so slot 6 holds an Integer rather than a String.
		Object[] obj = {"User.EmailReg",email,password,name,icon,sign,deviceToken};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * Returns {System.GetSetting}. GetPayWay builds an array with the same single element, so the
	 * two return equal content.
	 */
	public static Object[] getUserSwitchSet() {
		Object[] obj = {"System.GetSetting"};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 判断是否可以操作
	 *
	 */
	public static Object[] IsCanPost() {
		// Takes no input, so every call returns a one-element array holding ReleasePool.IsCanPost.
		Object[] obj = {"ReleasePool.IsCanPost"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostReleaseV2(String replyId, String content) {
		// The result has three slots: ReleasePool.PostV2, replyId and content. replyId is a String
		// here, unlike the int ids most other builders take.
		Object[] obj = {"ReleasePool.PostV2",replyId,content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAnimal() {
		Object[] obj = {"ReleasePool.ListAnimal"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMy(int page, int pageNum) {
		// The paging pair goes in as page, then pageNum, both autoboxed. For example, ListMy(2,
		// 20) gives {ReleasePool.ListMy, 2, 20}. Nothing stops a page of 0 or a negative size.
		Object[] obj = {"ReleasePool.ListMy",page,pageNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	/**
	 * 发表
	 *
	 * @param content
	 *            内容
	 */
	public static Object[] PostNew(String content) {
		// Names its local objects rather than obj, which changes nothing in the result:
		// {ReleasePool.PostNew, content}.
		Object[] objects = {"ReleasePool.PostNew", content};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] ListAll(int page,int pageNum) {
		// Uses the same page-then-size order as ListMy, under ReleasePool.ListAll.
		Object[] objects = {"ReleasePool.ListAll", page,pageNum};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] SendBless(String touUuid, String content) {
		// touUuid fills slot 1 and content fills slot 2 under User.SendBless. Both are String, so
		// passing them in swapped order still compiles and puts each value in the other's slot.
		Object[] obj = {"User.SendBless",touUuid,content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyRecBless(int page, int pageNum) {
		// Follows the page, pageNum order of ListMy under User.ListMyRecBless.
		Object[] obj = {"User.ListMyRecBless",page,pageNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DelBless(String id) {
		// id is a String for User.DelBless, whereas DelUserAddress and most other delete builders
		// take an int id.
		Object[] obj = {"User.DelBless",id};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] ListCbLession(int type) {
		// type is boxed into slot 1. The dotted name spells the group CbLession, so search with
		// that spelling.
		Object[] obj = {"CbLession.ListCbLession",type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListCbLessionLog(int myLessionId,String date) {
		// myLessionId goes into slot 1 as Integer and date into slot 2 as a String in whatever
		// format the caller supplies. No formatting happens here.
		Object[] obj = {"CbLession.ListCbLessionLog",myLessionId,date};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListByType(int type) {
		// This one-argument ListByType emits Banner.ListByType. The three-argument overload
		// further down emits News.ListByType, and Java chooses between them by argument count
		// alone.
		Object[] obj = {"Banner.ListByType",type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UserAddGroup(int groupId) {
		// groupId goes into slot 1 as Integer. commitFocusGroup sends the same Group.UserAddGroup
		// name with a String, so the type in slot 1 depends on which builder is called.
		Object[] obj = {"Group.UserAddGroup",groupId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ExitGroup(int groupId) {
		// Takes the same single int groupId as UserAddGroup, under Group.ExitGroup.
		Object[] obj = {"Group.ExitGroup",groupId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListUser(int groupId,int page,int pageNum) {
		// The group id comes before the paging pair: {Group.ListUser, groupId, page, pageNum}.
		Object[] obj = {"Group.ListUser",groupId,page,pageNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAdmin(int groupId) {
		// The parameter is called groupId, but the dotted name is Meditation.ListAdmin, in the
		// Meditation group rather than Group.
		Object[] obj = {"Meditation.ListAdmin",groupId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetChatHistory(int chatId) {
		Object[] obj = {"Chat.GetChatHistory",chatId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetLiveChat(int RoomId, String lastKey) {
		// The result has four slots: Chat.GetLiveChat, RoomId, a literal 0 that no parameter
		// controls, then lastKey. For example, GetLiveChat(7, "k") yields {Chat.GetLiveChat, 7, 0,
		// k}.
		Object[] obj = {"Chat.GetLiveChat",RoomId,0,lastKey};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetLiveMsg(int RoomId, String lastKey) {
		// Has the same four-slot shape as GetLiveChat, including the fixed 0 in slot 2, under
		// Chat.GetLiveMsg.
		Object[] obj = {"Chat.GetLiveMsg",RoomId,0,lastKey};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListOnlineUser(int meditationId, int page, int pageSize) {
		// The result holds meditationId first, then page and pageSize, all as Integer.
		Object[] obj = {"Meditation.ListOnlineUser",meditationId,page,pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetListMyTicket(int page,int pageSize,int type){
		// The order is page, pageSize, then type. ListMeditation and ListHotMeditation put type
		// first instead.
		Object[] obj = {"Prize.ListMyTicket",page,pageSize,type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetPrizeInfo(){
		// The Java name and the dotted name differ: this emits Prize.PrizeDraw with no arguments.
		Object[] obj = {"Prize.PrizeDraw"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyTicketNums(){
		Object[] obj = {"Prize.GetMyTicketNums"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGiftList(){
		// Emits Prize.ListPrizeInfo; slot 0 alone names the request, whatever the Java method is
		// called.
		Object[] obj = {"Prize.ListPrizeInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetListMyPrizeLog(int page,int pageSize){
		Object[] obj = {"Prize.ListMyPrizeLog",page,pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateWinPrizeAddress(int logId,String address,String phone){
		// The slots are logId, address and phone in that order. address and phone are both String,
		// so swapping them at the call site still compiles.
		Object[] obj = {"Prize.UpdateWinPrizeAddress",logId,address,phone};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGiveMoney(int page, int pageSize,int type){
		// The dotted name, UserCapital.ListMyGiveMoneyLog, differs from the Java name. The slots
		// are page, pageSize and type.
		Object[] obj = {"UserCapital.ListMyGiveMoneyLog",page,pageSize,type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] MyPracticeList(){
		// Takes no arguments and emits PracticeItemInfo.ListMyPracticeItemInfo.
		Object[] obj = {"PracticeItemInfo.ListMyPracticeItemInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateMyPraticeItem(int id,int status){
		// The dotted name keeps the spelling UpdateMyPraticeItem, as the Java name does. id and
		// status are boxed into slots 1 and 2.
		Object[] obj = {"PracticeItemInfo.UpdateMyPraticeItem",id,status};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPracticeItemInfoExcludeMy(){
		// Takes no arguments and emits the single name
		// PracticeItemInfo.ListPracticeItemInfoExcludeMy.
		Object[] obj = {"PracticeItemInfo.ListPracticeItemInfoExcludeMy"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPracticeItemDataByWeek(){
		Object[] obj = {"PracticeItemInfo.ListPracticeItemDataByWeek"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] requestTempleList(String lat,String lon){
		// lat and lon are Strings, so slots 1 and 2 carry the text exactly as given.
		// publishDynamic, by contrast, turns doubles into text with String.valueOf.
		Object[] obj = {"Temple.ListTempleNearby",lat,lon};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] setMyPrayHall(String name,String summary,String aiyuan,String seat,int gender,int seatType){
		// The result has seven slots under MyPray.SetMyPrayHall_V2, with an underscore before V2
		// in the dotted name. Four Strings come first, then gender and seatType as Integer.
		Object[] obj = {"MyPray.SetMyPrayHall_V2",name,summary,aiyuan,seat,gender,seatType};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyPrayHall(){
		Object[] obj = {"MyPray.GetMyPrayHall"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] setMyPrayHallOrders(int id){
		// The single int id goes into slot 1 of MyPray.SetMyPrayHallOrders.
		Object[] obj = {"MyPray.SetMyPrayHallOrders",id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyselfMasterInfo(){
		// The Java name GetMyselfMasterInfo emits the short dotted name Master.Get with no
		// arguments.
		Object[] obj = {"Master.Get"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForMaster(String name,String career,int gender,String company,String address,String tutor,String education,String contact,String service,String price,String cover,int isCreator){
		// The result has thirteen slots: Master.PostForMaster, then twelve arguments in
		// declaration order, with gender and isCreator boxed. ModifyMaster uses the same
		// twelve-argument layout under Master.ModifyMaster.
		Object[] obj = {"Master.PostForMaster",name,career,gender,company,address,tutor,education,contact,service,price,cover,isCreator};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForJushi(int champion,String name,int gender,String company,String address,String tutor,String education,String contact,String service,String price,String cover,int isCreator){
		// Also has thirteen slots, but champion takes slot 1 and name moves to slot 2, where
		// PostForMaster puts career. From gender in slot 3 onward, the layout matches
		// PostForMaster.
		Object[] obj = {"Master.PostForJushi",champion,name,gender,company,address,tutor,education,contact,service,price,cover,isCreator};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddAnswerLog(String famasterseId,int goodNum){
		// famasterseId is a String id, and goodNum is boxed to Integer in slot 2.
		Object[] obj = {"Master.AddAnswerLog",famasterseId,goodNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetAnswerLog(String famasterseIdes,int logId){
		Object[] obj = {"Master.GetAnswerLog",famasterseIdes,logId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMasterAnswerLog(String famasterseIdes,int page,int pageNum){
		// Follows the id-then-paging pattern, with a String id before page and pageNum.
		Object[] obj = {"Master.ListMasterAnswerLog",famasterseIdes,page,pageNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] Modify(int type,String name,int gender,String company,String address,String tutor,String education,String contact,String aiyuan,String price,String service,int age){
		// The result has thirteen slots under Master.Modify: type, name, gender, company, address,
		// tutor, education, contact, aiyuan, price, service, age. price comes before service here,
		// whereas PostForMaster and ModifyMaster put service first.
		Object[] obj = {"Master.Modify",type,name,gender,company,address,tutor,education,contact,aiyuan,price,service,age};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ModifyMaster(String name,String career,int gender, String company, String address, String tutor, String education, String contact, String service, String price, String cover, int isCreator){
		// Uses the same argument order as PostForMaster, so creating and modifying differ only in
		// the dotted name in slot 0.
		Object[] obj = {"Master.ModifyMaster",name,career,gender,company,address,tutor,education,contact,service,price,cover,isCreator};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] Scoring(int id, int score, String content){
		// score is an int with no range check here, so any int value reaches slot 2.
		Object[] obj = {"Master.Scoring",id,score,content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyGiftsTop(int page, int pageSize){
		Object[] obj = {"Gift.ListMyGiftsTop",page,pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyRecGifts(int page, int pageSize){
		Object[] obj = {"Gift.ListMyRecGifts",page,pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGifts(){
		Object[] obj = {"Gift.GetGifts"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SendGift(String touUuid, int giftId, int count){
		// touUuid is a String in slot 1, followed by giftId and count as Integer. A count of zero
		// or below is not rejected here.
		Object[] obj = {"Gift.SendGift",touUuid,giftId,count};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListUserGiftsTop(String uuid, int page, int pageSize){
		// Puts a String uuid first, then the paging pair, under Gift.ListUserGiftsTop.
		Object[] obj = {"Gift.ListUserGiftsTop",uuid,page,pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] WxLoginV2(String name, String icon, int sex, int age, String sign, String openid, String deviceToken, String innerId){
		// The result has nine slots: the seven login fields of WxLogin followed by innerId, under
		// User.WxLoginV2.
		Object[] obj = {"User.WxLoginV2",name,icon,sex,age,sign,openid,deviceToken,innerId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUnlockInfoSound(String sonId, String uuid){
		// Emits Sound.GetUnlockInfo, with both the sonId and uuid arguments as Strings.
		Object[] obj = {"Sound.GetUnlockInfo",sonId,uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListTranslation(int bookId){
		// The dotted name uses the group spelling ScripureBook. GetBook, ListHotKeyWords,
		// ListMySearch, Search and UpdateReads share that spelling.
		Object[] obj = {"ScripureBook.ListTranslation",bookId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddVisitLog(String friendUuid, int type, String innerId){
		// friendUuid and innerId are Strings on either side of the int type.
		Object[] obj = {"User.AddVisitLog",friendUuid,type,innerId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SpeakSet(int meditationId, int status) {
		// meditationId and status, both int, fill slots 1 and 2. GetSpeakSet reads back with the
		// id alone.
		Object[] obj = {"Meditation.SpeakSet", meditationId, status};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetSpeakSet(int meditationId) {
		Object[] obj = {"Meditation.GetSpeakSet", meditationId};
		Utils.varargsToArray(obj);
		return obj;
	}




	public static Object[] AddDevice(String name, String model, String deviceToken, int craft, String version){
		// The result has six slots: Device.AddDevice, name, model, deviceToken, craft as Integer,
		// and version as a String.
		Object[] obj = {"Device.AddDevice", name, model, deviceToken, craft, version};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListDevice(){
		Object[] obj = {"Device.ListDevice"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateDeviceStatus(int id, int status){
		// id and status are both int, so the compiler cannot catch them being passed in swapped
		// order.
		Object[] obj = {"Device.UpdateDeviceStatus", id, status};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetPayWay(){
		// Emits the same single element as getUserSwitchSet, System.GetSetting. getUserPaySet
		// emits System.GetPaySetInfo instead.
		Object[] obj = {"System.GetSetting"};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] ListUserLessons(String otherUuid, int lessonUserId, int requestNums){
		// The slots are otherUuid, lessonUserId and requestNums, in that order.
		Object[] obj = {"Lessons.ListUserLessons", otherUuid, lessonUserId, requestNums};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetDataMd5(){
		Object[] obj = {"System.GetDataMd5"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ModuleUnlock(String uuid, int postId, int replyId){
		// The dotted name is ModuleUnlock.Post, followed by uuid, postId and replyId. postId and
		// replyId are both int, so swapping them compiles but changes slots 2 and 3.
		Object[] obj = {"ModuleUnlock.Post", uuid, postId, replyId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddUserAddress(String name, String phoneNum, String provice, String city, String area, String specifAddress, int isDefault){
		// The result has eight slots: name, phoneNum, provice, city, area and specifAddress as
		// Strings, then isDefault as Integer.
		Object[] obj = {"User.AddUserAddress", name, phoneNum, provice, city, area, specifAddress, isDefault};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListUserAddress(){
		Object[] obj = {"User.ListUserAddress"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateUserAddress(int id, String name, String phoneNum, String provice, String city, String area, String specifAddress, int isDefault){
		// The result has nine slots: id first, then the seven AddUserAddress arguments in the same
		// order. Every later field therefore sits one slot further right than in AddUserAddress.
		Object[] obj = {"User.UpdateUserAddress", id, name, phoneNum, provice, city, area, specifAddress, isDefault};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DelUserAddress(int id){
		Object[] obj = {"User.DelUserAddress", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetBook(int id){
		// Emits ScripureBook.GetBook. GetBookById further down emits Book.GetBook instead, a
		// different group even though both take one int.
		Object[] obj = {"ScripureBook.GetBook", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListDown(int page, int pageSize){
		// Emits MyScriptureBook.ListDown. getBookListStore emits Book.ListDown with the same page
		// and pageSize slots.
		Object[] obj = {"MyScriptureBook.ListDown", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ReadGetMeritValue(int id){
		Object[] obj = {"MyScriptureBook.ReadGetMeritValue", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListHotKeyWords(){
		// Emits ScripureBook.ListHotKeyWords. Other no-argument hot-keyword builders emit the
		// Book, News, Search, Meditation and Sound variants.
		Object[] obj = {"ScripureBook.ListHotKeyWords"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMySearch(){
		Object[] obj = {"ScripureBook.ListMySearch"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DeleteOldKeyWords(){
		// The array carries Meditation.ClearMySearch, a Meditation-group name, not the
		// ScripureBook group that ListMySearch uses.
		Object[] obj = {"Meditation.ClearMySearch"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] MeditationListUser(int page, int pageSize, int meriId){
		// meriId comes last, after page and pageSize. Builders such as ListUser put the id first.
		Object[] obj = {"Meditation.ListUser", page, pageSize, meriId};
		Utils.varargsToArray(obj);
		return obj;
	}

	// 第一个参数不参与请求
	public static Object[] ListAllByType(int resourcesType, int page, int pageSize){
		// The result has three slots, so ListAllByType(1, 2, 20) and ListAllByType(9, 2, 20) both
		// produce {Book.ListAll, 2, 20}.
		Object[] obj = {"Book.ListAll", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] RemoveFromDownList(int bookId){
		Object[] obj = {"Book.RemoveFromDownList", bookId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetBannerClickById(int id){
		Object[] obj = {"Banner.BannerClick", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] Search(String keyword, int page, int pageSize){
		// The slots are keyword, page and pageSize under ScripureBook.Search. searchBook emits
		// Book.Search with the same three slots.
		Object[] obj = {"ScripureBook.Search", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SearchByType(int typeId,String keyword, int page, int pageSize){
		// Produces {Sound.SearchSound, keyword, page, pageSize}. musicSearch builds an array with
		// the same name and shape, so equal keyword and paging give equal arrays.
		Object[] obj = {"Sound.SearchSound", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SearchInType(int typeId,String keyword, int page, int pageSize){
		// The result has five slots, with typeId before keyword: Book.SearchInType, typeId,
		// keyword, page, pageSize.
		Object[] obj = {"Book.SearchInType", typeId, keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] UpdateReads(int id){
		Object[] obj = {"ScripureBook.UpdateReads", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListNewNotice(int meritId, int page, int pageSize){
		// The slots are meritId, page and pageSize. The three-argument ListNotice uses the same
		// order under MeditationNotice.ListNotice.
		Object[] obj = {"MeditationNotice.ListNewNotice", meritId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListNotice(int meritId, int page, int requestNum){
		// This three-argument ListNotice emits MeditationNotice.ListNotice. The two-argument
		// overload at the end of the class emits SysMessage.ListNotice, and Java chooses by
		// argument count.
		Object[] obj = {"MeditationNotice.ListNotice", meritId, page, requestNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostNotice(String topic, int adminType){
		// The topic String goes into slot 1 and adminType into slot 2 as Integer.
		Object[] obj = {"MeditationNotice.PostNotice", topic, adminType};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] TopNotice(int diff, int noticeId){
		// diff comes before noticeId in slots 1 and 2. Both are int, so the compiler does not
		// check their order.
		Object[] obj = {"MeditationNotice.TopNotice", diff,noticeId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DelNotice(int id, String meritId){
		// id is an int and meritId a String here, whereas ModifyNotice takes id as a String and
		// meritId as an int. Callers must convert accordingly.
		Object[] obj = {"MeditationNotice.DelNotice", id, meritId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ModifyNotice(String id, int count, int meritId){
		// count sits between the String id and the int meritId.
		Object[] obj = {"MeditationNotice.ModifyNotice", id, count, meritId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateModuleSet(String module_set){
		// module_set travels as one String in slot 1. GetModuleSet reads with no arguments.
		Object[] obj = {"ModuleSet.UpdateModuleSet", module_set};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetLastMeditationData(int id){
		Object[] obj = {"Meditation.GetLastMeditationData", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetLightHouseList(int requestNum, int page){
		// requestNum comes before page here. getLightItemList emits the same Light.ListLightHouse
		// name with page first. For example, GetLightHouseList(20, 1) gives {Light.ListLightHouse,
		// 20, 1}, while getLightItemList(1, 20) gives {Light.ListLightHouse, 1, 20}.
		Object[] obj = {"Light.ListLightHouse", requestNum, page};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetLightRecoreList(int requestNum, int page){
		// Uses the same requestNum-then-page order, under Light.ListLightOffer. getLightRecordList
		// emits a different name, Light.MyLightOffer.
		Object[] obj = {"Light.ListLightOffer", requestNum, page};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddPeifuLog(){
		Object[] obj = {"Peifu.AddPeifuLog"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPeifuBroadCast(){
		Object[] obj = {"Peifu.ListPeifuBroadCast"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetPeifuInfo(){
		Object[] obj = {"Peifu.GetPeifuInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ClickFuBag(){
		// Emits Peifu.ClickFuBag. ClickFuBagForQujing emits Qujing.ClickFuBag, the same action
		// name in another group.
		Object[] obj = {"Peifu.ClickFuBag"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyPeifuLog(int page, int pageSize){
		// Uses the page, pageSize order, as does ListPeifuTop below.
		Object[] obj = {"Peifu.ListMyPeifuLog", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPeifuTop(int page, int pageSize){
		Object[] obj = {"Peifu.ListPeifuTop", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMeditation(int type, int page, int pageSize){
		// The slots are type, page and pageSize. ListMeditationV2 uses the same three slots and
		// differs only in the V2 name.
		Object[] obj = {"Meditation.ListMeditation", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMeditationV2(int type, int page, int pageSize){
		Object[] obj = {"Meditation.ListMeditationV2", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddMeditationV2(int type, String title, String hobby, String wallPage, int startNumber, int endNumber, int totalNumber, int isBroadCast, String password, int joinHelp){
		// The result has eleven slots: type, title, hobby, wallPage, startNumber, endNumber,
		// totalNumber, isBroadCast, password and joinHelp after the name. Six of these are int and
		// are autoboxed in place.
		Object[] obj = {"Meditation.AddMeditationV2", type, title, hobby, wallPage, startNumber, endNumber, totalNumber, isBroadCast, password, joinHelp};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddLessonsItem(int statusCode, String content){
		// statusCode goes into slot 1 as Integer and content into slot 2.
		Object[] obj = {"Lessons.AddLessonsItem", statusCode, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SaveLessonsItem(String title, String content, int lessonsId, String extra){
		// The Strings title and content come first, then lessonsId, then extra as a String.
		Object[] obj = {"Lessons.SaveLessonsItem", title, content, lessonsId, extra};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] LeaveMeditation(int meditationId, String uuid){
		// meditationId goes in as Integer, then uuid as a String.
		Object[] obj = {"Meditation.LeaveMeditation", meditationId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAllConsume(int itemId, int page, int pageSave){
		// The slots are itemId, page and pageSave. The third parameter fills the same position
		// that pageSize fills in other builders.
		Object[] obj = {"UserCapital.ListAllConsume", itemId, page, pageSave};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateOperationStatus(int noticeId, int status){
		Object[] obj = {"SysMessage.UpdateOperationStatus", noticeId, status};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] AddMeditation(int classId, String title, String summary, String bg, int startHour, int startMinute, int requestNum, int endTime, String password){
		// The result has ten slots: classId, title, summary, bg, startHour, startMinute,
		// requestNum, endTime and password. The hour and minute ints have no range check, so 25 or
		// 61 would pass through unchanged.
		Object[] obj = {"Meditation.AddMeditation", classId, title, summary, bg, startHour, startMinute, requestNum, endTime, password};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMeditation(int id,String uuid){
		// id goes in as Integer, then uuid. GetMeditationV2 keeps this order under the V2 name.
		Object[] obj = {"Meditation.GetMeditation", id, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SetAddEvent(int id){
		// The Java name SetAddEvent emits Meditation.TakePartInMeditation.
		Object[] obj = {"Meditation.TakePartInMeditation", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] NotFollowMeditation(int id){
		Object[] obj = {"Meditation.NotFollowMeditation", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListHotMeditation(int type, int page, int pageSize){
		Object[] obj = {"Meditation.ListHotMeditation", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListRecommandMeditation(int type, int page, int pageSize){
		Object[] obj = {"Meditation.ListRecommandMeditation", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] KickUser(int meritId, String uuid){
		// KickUser, InviteGuestFollow, InviteUsersFollow and InviteUserTakePartIn all build {name,
		// meritId, uuid}, so only slot 0 tells them apart.
		Object[] obj = {"Meditation.KickUser", meritId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] InviteGuestFollow(int meritId, String uuid){
		Object[] obj = {"Meditation.InviteGuestFollow", meritId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] InviteUsersFollow(int meritId, String uuid){
		Object[] obj = {"Meditation.InviteUsersFollow", meritId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] FollowMeditation(int meditationId){
		// Takes one int under Meditation.FollowMeditation. NotFollowMeditation above has the same
		// shape.
		Object[] obj = {"Meditation.FollowMeditation", meditationId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] InviteUserTakePartIn(int meritId, String uuid){
		Object[] obj = {"Meditation.InviteUserTakePartIn", meritId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SetAdmin(String uuid, int type, int meritId){
		// uuid comes first, then type and meritId, unlike the meritId-first builders around it.
		Object[] obj = {"Meditation.SetAdmin", uuid, type, meritId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ForbidSpeak(int meritId, String userId, String content){
		// The slots are meritId, userId and content. groupForbidSpeak builds the Group counterpart
		// with groupId in the same position.
		Object[] obj = {"Meditation.ForbidSpeak", meritId, userId, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] CloseMeditation(int meritId){
		Object[] obj = {"Meditation.CloseMeditation", meritId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetShareSets(){
		Object[] obj = {"System.GetShareSets"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] EnterMeditation(int meritId, String content){
		// meritId goes into slot 1 and the content String into slot 2.
		Object[] obj = {"Meditation.EnterMeditation", meritId, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] UpdateMeditation(int meritId, int meritTime, String title, String summary, String bg, int sartHour, int startMinute, int requestNums, int endTime, String password){
		// The result has eleven slots: meritId and meritTime first, then the
		// title-through-password fields of AddMeditation. AddMeditation's leading classId has no
		// counterpart here.
		Object[] obj = {"Meditation.UpdateMeditation", meritId, meritTime, title, summary, bg, sartHour, startMinute, requestNums, endTime,password};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] Myattention(int page, int pageSize){
		// Emits Meditation.ListMyFollowMeditation, the same name and slots as
		// ListMyFollowMeditation below, so the two return equal arrays for equal input.
		Object[] obj = {"Meditation.ListMyFollowMeditation", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] Mysponsor(int page, int pageSize){
		// The Java name Mysponsor emits Meditation.ListMyCreateMeditation with page and pageSize.
		Object[] obj = {"Meditation.ListMyCreateMeditation", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyFollowMeditation(int page, int pageSize){
		Object[] obj = {"Meditation.ListMyFollowMeditation", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyNotCloseMeditation(){
		Object[] obj = {"Meditation.GetMyNotCloseMeditation"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostBless(int meritId, String bless, String markId, String uuid){
		// The slots are meritId, bless, markId and uuid. The last three are all String, so their
		// order rests on the caller.
		Object[] obj = {"Meditation.PostBless", meritId, bless, markId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMeditationGroupInfo(int id){
		Object[] obj = {"Meditation.GetMeditationGroupInfo", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostAddStore(int scId){
		// The Java name PostAddStore emits Book.AddToBookShelf.
		Object[] obj = {"Book.AddToBookShelf", scId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostChantTimes(int bahSum, int page, int readId, int pageNum){
		// The slots are bahSum, page, readId and pageNum. page and pageNum are not adjacent here,
		// unlike in most paging builders.
		Object[] obj = {"CbLession.PostChantTimes", bahSum, page, readId, pageNum};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForDown(int scId){
		// Emits MySanskritSound.PostForDown with the single int scId.
		Object[] obj = {"MySanskritSound.PostForDown", scId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForReadV2(int id, String strDay, String htmlStr, int page){
		// The slots are id, strDay, htmlStr and page. htmlStr is stored as the raw String the
		// caller passes.
		Object[] obj = {"Book.PostForReadV2", id, strDay, htmlStr, page};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForDownV2Sound(int id, int isInfo, String uuid, String markId){
		// The dotted name is Sound.PostForAuditionV2, while PostForRealDownV2Sound below emits
		// Sound.PostForDownV2. Both take id, isInfo, uuid and markId in the same order.
		Object[] obj = {"Sound.PostForAuditionV2", id, isInfo, uuid, markId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForDownV2(int id, String uuid, String markId){
		// Emits Book.PostForDownV2 with id, uuid and markId. It has no isInfo slot, unlike the two
		// Sound builders.
		Object[] obj = {"Book.PostForDownV2", id, uuid, markId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostForRealDownV2Sound(int id, int isInfo, String uuid, String markId){
		Object[] obj = {"Sound.PostForDownV2", id, isInfo, uuid, markId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUnlockInfo(String id, String uuid){
		// This two-argument GetUnlockInfo emits MyScriptureBook.GetUnlockInfo. The one-argument
		// overload emits Wish.GetUnlockInfo, and Java chooses by argument count.
		Object[] objects = {"MyScriptureBook.GetUnlockInfo", id, uuid};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] PostForDirectory(int id, int count, int page){
		// The Java name PostForDirectory emits Book.ListChildBooks, with count before page.
		Object[] objects = {"Book.ListChildBooks", id, count, page};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] PostStartSadhanaStatus(int id, int type){
		Object[] objects = {"Meditation.PostStartSadhanaStatus", id, type};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] GetFinishMeditationData(int id){
		Object[] objects = {"Meditation.GetFinishMeditationData", id};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] PostSitInMeditationData(int id, int type){
		// id and type fill slots 1 and 2, the same shape PostStartSadhanaStatus uses.
		Object[] obj = {"Meditation.PostSitInMeditationData", id, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SetMeditationTotalTargetNums(int id, int meditationNums){
		// The slots are id and meditationNums. UpdateMeditationTargetNums below has the same
		// two-int layout.
		Object[] objects = {"Meditation.SetMeditationTotalTargetNums", id, meditationNums};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] UpdateMeditationTargetNums(int id, int meditationNums){
		Object[] objects = {"Meditation.UpdateMeditationTargetNums", id, meditationNums};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] UpdateMeditationStartTime(int id, String time){
		// time is a String stored as given. No parsing or formatting happens here.
		Object[] objects = {"Meditation.UpdateMeditationStartTime", id, time};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] GetMeditationDataTop(int groupId, int sartNum, int endNum){
		// groupId comes first, then sartNum and endNum, all int.
		Object[] objects = {"Meditation.GetMeditationDataTop", groupId, sartNum, endNum};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] GetMeditationRefreshData(int groupId){
		Object[] objects = {"Meditation.GetMeditationRefreshData", groupId};
		Utils.varargsToArray(objects);
		return objects;
	}

	public static Object[] PostCard( int bookId,  int type,  String desc,  int mold,  String soundUrl,  int soundSeconds, int page,  String cartType){
		// The result has nine slots: bookId, type, desc, mold, soundUrl, soundSeconds, page and
		// cartType. cartType is a String, while the other type-like fields are int.
		Object[] obj = {"MyPray.PostCard", bookId, type, desc,  mold, soundUrl, soundSeconds, page,  cartType};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] CopyItemToLessons( int lessonsItemId,  int LessonsId){
		// lessonsItemId goes first and LessonsId second. Both are int, so their order is not
		// checked by the compiler.
		Object[] obj = {"Lessons.CopyItemToLessons", lessonsItemId, LessonsId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] CopyLessonsToMe( int LessonsId){
		Object[] obj = {"Lessons.CopyLessonsToMe",  LessonsId};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] createExcess(String content){
		// AddExcessLog and UpdateExcessLog each take a single content String in slot 1.
		Object[] obj = {"ExcessLog.AddExcessLog", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] updateExcess( String content){
		Object[] obj = {"ExcessLog.UpdateExcessLog", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[]  GetMeditationV2(int id,String uuid){
		Object[] obj = {"Meditation.GetMeditationV2", id, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMeditationTotalTarget(int id){
		Object[] obj = {"Meditation.GetMeditationTotalTarget",  id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetChantBuddhaTop(int page, int requestNum){
		// page comes first, then requestNum, under ChantBuddha.GetChantBuddhaTop.
		Object[] obj  = {"ChantBuddha.GetChantBuddhaTop",  page, requestNum};
		Utils.varargsToArray(obj);
		return obj;
	}


	public static Object[] GetMemberInfo() {
		// The trailing comma inside the initializer is legal Java and adds no element, so the
		// array has length one and holds Member.GetMemberInfo.
		Object[] object = {"Member.GetMemberInfo",};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetGroupInfo(int id) {
		Object[] object = {"Group.GetGroupInfo", id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListMessage(int page, int pageSize) {
		Object[] object = {"SysMessage.ListMessage", page, pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] Del( int pageSize) {
		// The single int, named pageSize, is boxed into slot 1 of SysMessage.Del. The parameter's
		// name has no effect on the array.
		Object[] object = {"SysMessage.Del", pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] DelAllNotice( ) {
		// Takes no arguments. DelAllNotice, DelAllMessage and GetNotReadNoticeNums each return a
		// one-element array.
		Object[] object = {"SysMessage.DelAllNotice"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] DelAllMessage( ) {
		Object[] object = {"SysMessage.DelAllMessage"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetNotReadNoticeNums( ) {
		Object[] object = {"SysMessage.GetNotReadNoticeNums"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] MemberRenew( ) {
		Object[] object = {"Member.MemberRenew"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] MemberNenewListLog( int page,int pageSize) {
		// The dotted name spells MemberNenewListLog the same way the Java name does.
		Object[] object = {"Member.MemberNenewListLog",page,pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListUserFollow( String uuid, int page, int pageSize) {
		// A String uuid precedes the paging pair under MeritDetail.ListUserFollow.
		Object[] object = {"MeritDetail.ListUserFollow", uuid, page, pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMyMeritTotal() {
		Object[] object = {"MeritDetail.GetMyMeritTotal"};
		Utils.varargsToArray(object);
		return object;
	}

	//ExperienceLog
	public static Object[] createExperience(String setData, int isRead, String content) {
		// The slots are setData, isRead and content, with isRead as an int in slot 2.
		Object[] object = {"Calendar.AddExperienceLog", setData, isRead, content};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getExperienceList(String postData, int isRead) {
		Object[] object = {"Calendar.GetExperienceLog", postData, isRead};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] deleteExperience( int cpuId) {
		Object[] object = {"Calendar.DelExperienceLog", cpuId};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] updateExperience(int planId,String homeData, int isRead) {
		// The slots are planId, homeData and isRead. The update layout puts the id first and has
		// no content slot.
		Object[] object = {"Calendar.UpdateExperienceLog", planId, homeData, isRead};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] UpdateClick() {
		Object[] object = {"Calendar.UpdateClick"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] AddAncestorWorship(String content) {
		Object[] object = {"AncestorWorship.AddAncestorWorship",content};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] UpdateAncestorWorship(String memberSheetData) {
		Object[] object = {"AncestorWorship.UpdateAncestorWorship",memberSheetData};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] GetAncestorWorship(int page, int pageSelectCount) {
		// Pages with page and pageSelectCount in slots 1 and 2.
		Object[] object = {"AncestorWorship.GetAncestorWorship",page,pageSelectCount};
		Utils.varargsToArray(object);
		return object;
	}



	public static Object[] DelAncestorWorshipLog(int tId) {
		Object[] object = {"AncestorWorship.DelAncestorWorshipLog",tId};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMeditationLogNums() {
		Object[] object = {"Meditation.GetMeditationLogNums"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] UpdateMeditationV2( int meditationId,int requestNum,String meditationTitle,
											   String meditationContent, String meditationImg,int startTimeHour, int startTimeMinute, int requestNum2, int requestNum3, String uploadImgUrl, int  joinNeedPassword) {
		// The result has twelve slots: meditationId, requestNum, meditationTitle,
		// meditationContent, meditationImg, startTimeHour, startTimeMinute, requestNum2,
		// requestNum3, uploadImgUrl and joinNeedPassword. The three requestNum ints sit in slots
		// 2, 8 and 9, so mixing them up still compiles.
		Object[] object = {"Meditation.UpdateMeditationV2",meditationId,requestNum,meditationTitle,meditationContent,meditationImg,startTimeHour,startTimeMinute,requestNum2,requestNum3,uploadImgUrl,joinNeedPassword};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] postList(String listId) {
		Object[] object = {"SitInMeditation.PostList",listId};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] sitInMeditationPost(String content, String mobile) {
		// content and mobile go in as two Strings, in that order.
		Object[] object = {"SitInMeditation.Post",content, mobile};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListQujingBroadCast() {
		Object[] object = {"Qujing.ListQujingBroadCast"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListQujingByAreaId(int areaId,int page,int pageSize) {
		// areaId comes first, then page and pageSize.
		Object[] object = {"Qujing.ListQujingByAreaId", areaId,page,pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] AddQujingLog(int id) {
		Object[] object = {"Qujing.AddQujingLog",id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetQujingInfo() {
		Object[] object = {"Qujing.GetQujingInfo"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ClickFuBagForQujing() {
		Object[] object = {"Qujing.ClickFuBag"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListMyQujingLog( int page,int pageSize) {
		Object[] object = {"Qujing.ListMyQujingLog",page,pageSize};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] DelFile( int size,String fileId) {
		// size, an int, comes before the fileId String.
		Object[] object = {"MeditationFile.DelFile",size,fileId};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] PostFile( int meditationId,String traceId,int sum,int meditationTime) {
		// The slots are meditationId, traceId, sum and meditationTime, with only traceId a String.
		Object[] object = {"MeditationFile.PostFile",meditationId,traceId,sum,meditationTime};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] ListFile(int meritId, int page,int pageNum,int isAll) {
		// The slots are meritId, page and pageNum, then isAll as an int in slot 4.
		Object[] object = {"MeditationFile.ListFile",meritId,page,pageNum,isAll};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] DelLessons(int id) {
		Object[] object = {"Lessons.DelLessons",id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] UpdateLessons(int id, String name, String jianjie,int lession) {
		// The slots are id, name, jianjie and lession, with the int lession last.
		Object[] object = {"Lessons.UpdateLessons",id, name, jianjie,lession};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] DelLessonsItem(int id) {
		Object[] object = {"Lessons.DelLessonsItem",id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ReplaceLessonsItem( int id,String name) {
		Object[] object = {"Lessons.ReplaceLessonsItem",id,name};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMyLessons(int page) {
		// GetMyLessons and GetMyLessons2 build identical arrays, Lessons.GetMyLessons with page,
		// so either returns equal content for the same page.
		Object[] object = {"Lessons.GetMyLessons",page};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] GetMyLessons2(int page) {
		Object[] object = {"Lessons.GetMyLessons",page};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMyLessonsByDate(int page, String date) {
		// page goes in as Integer, then date as a String taken as given.
		Object[] object = {"Lessons.GetMyLessonsByDate",page,date};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] FinishLessonItem( int id) {
		Object[] object = {"Lessons.FinishLessonItem",id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] FinishLesson( int userLessonsId) {
		Object[] object = {"Lessons.FinishLesson",userLessonsId};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] UpdateCbLession( int three, String name,String two,int four) {
		// The slot order is three, name, two, four, as written in the parameter list.
		Object[] object = {"CbLession.UpdateCbLession",three,name,two,four};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetBookById(int bookId) {
		// Emits Book.GetBook. GetBook above emits ScripureBook.GetBook for the same single int.
		Object[] object = {"Book.GetBook",bookId};
		Utils.varargsToArray(object);
		return object;
	}

	/*------------------------------------------宝库--------------------------*/
	public static Object[] getBookSearchHot() {
		Object[] object = {"Book.ListHotKeyWords"};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getBookListByType(int mType,int page,int pageNum) {
		// Its type argument goes into slot 1 under Book.ListAllByType, while ListAllByType emits
		// Book.ListAll with paging only.
		Object[] object = {"Book.ListAllByType",mType,page,pageNum};
		Utils.varargsToArray(object);
		return object;
	}


	/**-----------------------------------发布动态----------------*/

	public static Object[] deleteDynamic(int mtype) {
		// Builders in this block reuse names such as mtype, ms, mu and mnum with different types
		// from one builder to the next. Read each signature for its slot types.
		Object[] object = {"Dynamics.DelDynamic",mtype};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getListNearByDynamics(String mtype, String ms, int pageNum, int mnum) {
		// The result has five slots: two Strings, then the ints pageNum and mnum.
		Object[] object = {"Dynamics.ListNearByDynamics",mtype,ms,pageNum,mnum};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[]  getDynamicDetail(int mtype, String ms) {
		// An int then a String go into slots 1 and 2 of Dynamics.GetDynamic.
		Object[] object = {"Dynamics.GetDynamic",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getUserDynamicHomeDta(String mtype, int mnum, int ms) {
		Object[] object = {"Dynamics.ListUserDynamic",mtype,mnum,ms};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getDynamicNewComment(int mtype, int mnum, int ms) {
		Object[] object = {"Dynamics.ListDynamicComments",mtype,mnum,ms};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getNotReadNums() {
		Object[] object = {"Dynamics.GetNotReadInfo"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] commitDynamicBg(String mtype) {
		Object[] object = {"Dynamics.SetMyDynamicBgUrl",mtype};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] dianZanComment(int mtype,int ms) {
		// Both ints go into Dynamics.PostThumbForComment. dianZanDynamic uses the same two-int
		// shape under PostThumbForDynamic.
		Object[] object = {"Dynamics.PostThumbForComment",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] commitFocusGroup(String ms) {
		// Passes a String into Group.UserAddGroup, whereas UserAddGroup passes an int. Slot 1
		// therefore holds a String here.
		Object[] object = {"Group.UserAddGroup",ms};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] GetMessageComments(int mtype,int ms) {
		// ListNotReadComments, ListNotReadShare and ListNotReadThumbs all take two ints in the
		// same slots.
		Object[] object = {"Dynamics.ListNotReadComments",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMessageShare(int mtype,int ms) {
		Object[] object = {"Dynamics.ListNotReadShare",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetMessageDZ(int mtype,int ms) {
		Object[] object = {"Dynamics.ListNotReadThumbs",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getListFollowDynamics(String mtype,int mnum,int ms) {
		// The slots are a String and then two ints. ListUserDynamic and ListRecommandDynamics
		// share this shape.
		Object[] object = {"Dynamics.ListFollowDynamics",mtype,mnum,ms};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] commitThemeBg(int mtype,String ms) {
		// The int goes before the String, under Dynamics.SetTopicBgUrl.
		Object[] object = {"Dynamics.SetTopicBgUrl",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getUserDynamicBgUrl(String mtype) {
		Object[] object = {"Dynamics.GetUserDynamicBgUrl",mtype};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getListRecommandDynamics(String mtype, int mnum, int ms) {
		Object[] object = {"Dynamics.ListRecommandDynamics",mtype,mnum,ms};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getMyDynamicHomeDta(int mtype, int mnum) {
		// Has only two int slots under Dynamics.ListMyDynamic, with no user String, unlike
		// ListUserDynamic.
		Object[] object = {"Dynamics.ListMyDynamic",mtype,mnum};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] collectDynamic(int mId) {
		Object[] object = {"Dynamics.CollectionDynamic",mId};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getListHotKeyWords() {
		Object[] object = {"Search.ListHotKeyWords"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getMyDynamicBgUrl() {
		Object[] object = {"Dynamics.GetMyDynamicBgUrl"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getThemeHotDynamics(int mId,int mtype,int mnum) {
		// The slots are mId, mtype and mnum, all int.
		Object[] object = {"Dynamics.ListTopicHotDynamics",mId,mtype,mnum};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getSearchAll(String mtype) {
		Object[] object = {"Search.SearchAll",mtype};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getTopThemeData(int mtype) {
		Object[] object = {"Dynamics.GetTopTopics",mtype};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getThemeDetail(int mtype) {
		Object[] object = {"Dynamics.GetTopic",mtype};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] GetUserFollowList(String mtype,int ms,int mu) {
		// Emits UserRelation.GetUserFollowList. getUserFollowList emits the same name with the
		// same String, int, int layout.
		Object[] object = {"UserRelation.GetUserFollowList",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getMyFriendsList(int mtype,int mnum) {
		Object[] object = {"UserRelation.ListMyFriend",mtype,mnum};
		Utils.varargsToArray(object);
		return object;
	}




	public static Object[] getGroupForType(int mtype,int ms,int mu) {
		// Three ints go into Group.ListGroupByType.
		Object[] object = {"Group.ListGroupByType",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] giveGift(int mtype,int ms,int mu) {
		// Emits Dynamics.SendGift with three int slots. SendGift above emits Gift.SendGift with a
		// String recipient in slot 1.
		Object[] object = {"Dynamics.SendGift",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] commitCommentToDynamic(int mtype,String ms) {
		Object[] object = {"Dynamics.PostComment",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	// images 需至少包含9个元素
	public static Object[] publishDynamicByShare(String mtype,double ms,double mu, String mnum,
											String[] images,int mt,int mu1,int mu2) {
		// The result has seventeen slots: the name; mtype; ms and mu turned into Strings; mnum;
		// the first nine images, each passed through Utils.nullToEmpty; then mt, mu1 and mu2.
		// String.valueOf(double) follows Double.toString, so 31.5 becomes "31.5", 120.0 becomes
		// "120.0" and 0.0001 becomes "1.0E-4". Entries past index 8 are ignored, and a shorter
		// array throws ArrayIndexOutOfBoundsException before any array is built.
		Object[] object = {"Dynamics.PostDynamicByShareV2",mtype,String.valueOf(ms),String.valueOf(mu), mnum,
				Utils.nullToEmpty(images[0]),Utils.nullToEmpty(images[1]),Utils.nullToEmpty(images[2]),
				Utils.nullToEmpty(images[3]),Utils.nullToEmpty(images[4]),Utils.nullToEmpty(images[5]),
				Utils.nullToEmpty(images[6]),Utils.nullToEmpty(images[7]),Utils.nullToEmpty(images[8]),mt,mu1,mu2};
		Utils.varargsToArray(object);
		return object;
	}
	// images 需至少包含9个元素
	public static Object[] publishDynamic(int type,String content,String mtype,double ms,double mu, String mnum,
											String[] images,String x,int x1,String x2,int x3) {
		// The result has twenty slots: type, content, mtype, the two converted doubles, mnum, nine
		// images, then x, x1, x2 and x3. The image handling, the double conversion and the
		// exception on an array shorter than nine match publishDynamicByShare.
		Object[] object = {"Dynamics.PostDynamicV2",type,content,mtype,String.valueOf(ms),String.valueOf(mu), mnum,
				Utils.nullToEmpty(images[0]),Utils.nullToEmpty(images[1]),Utils.nullToEmpty(images[2]),
				Utils.nullToEmpty(images[3]),Utils.nullToEmpty(images[4]),Utils.nullToEmpty(images[5]),
				Utils.nullToEmpty(images[6]),Utils.nullToEmpty(images[7]),Utils.nullToEmpty(images[8]),x,x1,x2,x3};
		Utils.varargsToArray(object);
		return object;
	}
	/*----------新闻----*/
	public static Object[] getNewsSearchHot() {
		Object[] object = {"News.ListHotKeyWords"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListTodayIsRecommand(int mtype,int ms,int mu) {
		Object[] object = {"News.ListTodayIsRecommand"};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] ListTodayIsRecommandSelect(int mtype,int ms,int mu) {
		Object[] object = {"News.List",ms,mu};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getZHChanList(int mtype,int ms,int mu) {
		// Emits News.ListByTypeForKy with mtype, ms and mu.
		Object[] object = {"News.ListByTypeForKy",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListContributeArticles(int ms,int mu) {
		Object[] object = {"News.ListUserNews",ms,mu};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] ListByType(int mtype,int ms,int mu) {
		// This three-argument ListByType emits News.ListByType. The one-argument overload emits
		// Banner.ListByType.
		Object[] object = {"News.ListByType",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] searchNews(String mtype,int ms,int mu) {
		Object[] object = {"News.Search",mtype,ms,mu};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] commitArticle(String mtype) {
		// The single String goes into slot 1 of News.UserPostNews.
		Object[] object = {"News.UserPostNews",mtype};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] postUserSign() {
		// Takes no arguments and emits User.SignInEveryday.
		Object[] object = {"User.SignInEveryday"};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] PostV2(String mtype,String ms) {
		// Emits Wish.PostV2 with two Strings. PostReleaseV2 builds the same two-String shape under
		// ReleasePool.PostV2.
		Object[] object = {"Wish.PostV2",mtype,ms};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] getUserInfo( String sortType) {
		Object[] object = {"User.GetUserInfo", sortType};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] getRelationBookByType( String keyword,int type,int type2,int type3) {
		// keyword goes first as a String, followed by three ints.
		Object[] object = {"Book.ListRelationBooks", keyword,type,type2,type3};
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] GetTributes( int keyword) {
		// This GetTributes(int) puts its argument in slot 1. The no-argument GetTributes further
		// down builds a one-element array, and Java chooses by argument count.
		Object[] object = {"Tribute.GetTributes", keyword};
		Utils.varargsToArray(object);
		return object;
	}
	public static Object[] dealInvited( int mudege,int keyword,String id) {
		// The slots are mudege and keyword as ints, then id as a String.
		Object[] object = {"UserRelation.InviteFollowOp", mudege,keyword,id};
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] postInvitedRequest( String mudege,String mod) {
		Object[] object = {"UserRelation.InviteFollow", mudege,mod};
		Utils.varargsToArray(object);
		return object;
	}




	public static Object[] postShanYanData(String mudege,String mune,String mann) {
		// Emits User.MobileFlashLogin with three Strings in slots 1 to 3, in parameter order.
		Object[] object = {"User.MobileFlashLogin", mudege,mune,mann} ;
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] GetGongxiuSousuoListData( String keyword ,  int mType2,  int mType3) {
		// keyword comes first, then two ints, under Meditation.SearchMeditation.
		Object[] object = {"Meditation.SearchMeditation" ,  keyword,  mType2,  mType3} ;
		Utils.varargsToArray(object);
		return object;
	}


	public static Object[] GetGongxiuHotKeyWords( ) {
		Object[] object = {"Meditation.ListHotKeyWords"  } ;
		Utils.varargsToArray(object);
		return object;
	}

	public static Object[] AddNewsClickLog(int newsId, String uuid) {
		Object[] obj = {"News.AddNewsClickLog", newsId, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ApplyMember(String uuid, int type, int count) {
		// count is boxed into slot 3 with no range check.
		Object[] obj = {"Member.ApplyMember", uuid, type, count};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] CreatGroup(String name, String summary) {
		// The Java name CreatGroup emits Group.CreateNormalGroup.
		Object[] obj = {"Group.CreateNormalGroup", name, summary};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DelCard(int id) {
		// Emits MyPray.DelCard. deleteWish emits Wish.DelCard, the same action name in a different
		// group.
		Object[] obj = {"MyPray.DelCard", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] DelLog(int id) {
		Object[] obj = {"UserGood.DelLog", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetActiveById(int id) {
		// Emits Temple.GetActive with the single int id.
		Object[] obj = {"Temple.GetActive", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetAllTempleActiveList(int type, int page, int pageSize) {
		Object[] obj = {"Temple.ListActive", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetAllTempleList(int type, int page, int pageSize) {
		Object[] obj = {"Temple.ListTemple", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetBuddha(int id) {
		// Emits Buddha.GetBuddhaNew.
		Object[] obj = {"Buddha.GetBuddhaNew", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetChantBuddhaDataByDate(String date) {
		Object[] obj = {"ChantBuddha.GetChantBuddhaDataByDate", date};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGongxiuDeletaRecordListData(String ids) {
		// ids is a single String, so several ids must already be joined by the caller.
		Object[] obj = {"Meditation.DelMeditationLogList", ids};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGongxiuOldSousuoListData() {
		Object[] obj = {"Meditation.ListMySearch"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGongxiuRecordListData(int page, int pageSize) {
		// Emits Meditation.ListMyMeditationLog with page and pageSize.
		Object[] obj = {"Meditation.ListMyMeditationLog", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetGroupClassId(int groupId) {
		Object[] obj = {"Group.GetGroupClassId", groupId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetListTempleByCity(int cityId, int page, int pageSize) {
		Object[] obj = {"Temple.ListTempleByCity", cityId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetModuleSet() {
		Object[] obj = {"ModuleSet.GetModuleSet"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyActiveList(int page, int pageSize) {
		Object[] obj = {"Temple.ListMyActive", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyBathBuddhaLog(int page, int pageSize) {
		Object[] obj = {"BathBuddhaLog.GetMyBathBuddhaLog", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetMyFollowList(int page, int pageSize) {
		// Differs from getMyFollowList only in the case of its first letter and builds an
		// identical array.
		Object[] obj = {"UserRelation.GetMyFollowList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetPost(int id) {
		Object[] obj = {"LifeRecord.GetPost", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetTributes() {
		// This no-argument GetTributes returns a one-element array, {Tribute.GetTributes}.
		Object[] obj = {"Tribute.GetTributes"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetTributesV2() {
		Object[] obj = {"Tribute.GetTributesV2"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUnlockInfo(String uuid) {
		// This one-argument GetUnlockInfo emits Wish.GetUnlockInfo with uuid in slot 1.
		Object[] obj = {"Wish.GetUnlockInfo", uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserAddGroups(String uuid, int page, int pageSize) {
		Object[] obj = {"Group.ListUserAddGroups", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserCreateGroups(String uuid, int page, int pageSize) {
		Object[] obj = {"Group.ListUserCreateGroups", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserFansList(String uuid, int page, int pageSize) {
		// Uses the same name and layout as getUserFansList.
		Object[] obj = {"UserRelation.GetUserFansList", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserFansTotal(String uuid) {
		Object[] obj = {"UserRelation.GetUserFansTotal", uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserFollowTotal(String uuid) {
		Object[] obj = {"UserRelation.GetUserFollowTotal", uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] GetUserGroups(String uuid, int page, int pageSize) {
		Object[] obj = {"Group.GetUserGroups", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAdminUser(int groupId, int page, int pageSize) {
		Object[] obj = {"Group.ListAdminUser", groupId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAllByTypeNew(int type, int page, int pageSize) {
		// Emits MySanskritSound.ListAllByTypeNew, whereas ListAllMusicByType emits
		// SanskritSound.ListAllByType. Both take type, page and pageSize.
		Object[] obj = {"MySanskritSound.ListAllByTypeNew", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListAllMusicByType(int type, int page, int pageSize) {
		Object[] obj = {"SanskritSound.ListAllByType", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListByTypeV2(int type, int page, int pageSize) {
		Object[] obj = {"Master.ListByTypeV2", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListCbLessionLogByDay(int lessionId, int page, int pageSize) {
		Object[] obj = {"CbLession.ListCbLessionLogByDay", lessionId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListLast(int page, int pageSize) {
		// Emits LifeRecord.ListLast. getDepathList builds the same array.
		Object[] obj = {"LifeRecord.ListLast", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMessageV2(int page, int pageSize) {
		Object[] obj = {"SysMessage.ListMessageV2", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMessageVip(int page, int pageSize) {
		Object[] obj = {"SysMessage.ListMessageVip", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListMyLessons(int page, int pageSize) {
		Object[] obj = {"Lessons.ListMyLessons", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListNormalUser(int groupId, int page, int pageSize) {
		Object[] obj = {"Group.ListNormalUser", groupId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPrivateCard(int type, int page, int pageSize) {
		Object[] obj = {"MyPray.ListPrivateCard", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListPublicCard(int type, int page, int pageSize) {
		Object[] obj = {"MyPray.ListPublicCard", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListUserLessonsItems(int lessonsId, int page, int pageSize) {
		Object[] obj = {"Lessons.ListUserLessonsItems", lessonsId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListUserTop(int meditationId, int page, int pageSize) {
		Object[] obj = {"Meditation.ListUserTop", meditationId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] MusicSearch(String keyword, int page, int pageSize) {
		// Emits SanskritSound.Search. musicSearch, whose Java name differs only in the case of its
		// first letter, emits Sound.SearchSound instead.
		Object[] obj = {"SanskritSound.Search", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostChantBuddha(int meditationId, int count) {
		// This two-int PostChantBuddha emits Meditation.PostChantBuddha. The four-argument
		// overload at the end of the class emits ChantBuddha.PostChantBuddha.
		Object[] obj = {"Meditation.PostChantBuddha", meditationId, count};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostChantBuddhaSet(int count) {
		Object[] obj = {"ChantBuddha.PostChantBuddhaSet", count};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostFollow(String uuid, int type) {
		Object[] obj = {"UserRelation.PostFollow", uuid, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PublishTalk(int type, String title, String content) {
		Object[] obj = {"Talk.PublishTalk", type, title, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] QiFuListPost(int page, int pageSize) {
		// The Java name QiFuListPost emits Bless.ListMy with page and pageSize.
		Object[] obj = {"Bless.ListMy", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] QiFuPost(String content) {
		Object[] obj = {"Bless.Post", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ReportUser(String uuid, String content) {
		Object[] obj = {"User.ReportUser", uuid, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ReportUserV2(String uuid, String content, String images) {
		// Adds images as one String in slot 3, after the uuid and content slots that ReportUser
		// uses.
		Object[] obj = {"User.ReportUserV2", uuid, content, images};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SearchGroupUser(int groupId, String keyword, int page, int pageSize) {
		Object[] obj = {"Group.SearchGroupUser", groupId, keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SearchUser(int meditationId, String keyword, int page, int pageSize) {
		// The slots are meditationId, keyword, page and pageSize. SearchGroupUser uses the same
		// order with a groupId.
		Object[] obj = {"Meditation.SearchUser", meditationId, keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SendLiveChat(int roomId, String content) {
		Object[] obj = {"Chat.SendLiveChat", roomId, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SendLiveChatGift(int roomId, int giftId, int count) {
		Object[] obj = {"Chat.SendLiveChatGift", roomId, giftId, count};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SendLiveMsg(int roomId, String content) {
		Object[] obj = {"Chat.SendLiveMsg", roomId, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SendLiveMsgFile(int roomId, int type, String fileUrl, int seconds) {
		// The slots are roomId, type, fileUrl and seconds, with only fileUrl a String.
		Object[] obj = {"Chat.SendLiveMsgFile", roomId, type, fileUrl, seconds};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SoundListAllByType(int type, int page, int pageSize) {
		Object[] obj = {"Sound.ListAllByType", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] SubmitInfo(String content) {
		// The Java name SubmitInfo emits Temple.OrderActivity with one content String.
		Object[] obj = {"Temple.OrderActivity", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] commitReply(int commentId, String content) {
		Object[] obj = {"Dynamics.PostReply", commentId, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] commitUserBankInfo(String content) {
		Object[] obj = {"UserCapital.SetUserBankInfo", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] commitUserMeritOwnerInfo(String content) {
		Object[] obj = {"UserCapital.SetUserMeritOwnerInfo", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] commitWishBless(int wishId, String content, String uuid) {
		// wishId goes first, then content and uuid, both Strings.
		Object[] obj = {"Wish.PostWishBless", wishId, content, uuid};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] commitWithdrawApply(int amount, int type) {
		// amount is an int, and nothing here rejects a zero or negative amount.
		Object[] obj = {"UserCapital.ApplyDistill", amount, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] createBathBuddha(String content) {
		Object[] obj = {"BathBuddhaLog.AddBathBuddhaLog", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] createSheet(String title, String cover) {
		Object[] obj = {"Sound.AddSoundSheet", title, cover};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] delGroupUsers(String uuids, int groupId) {
		// uuids is a single String followed by groupId. The id comes after the users here, the
		// opposite of groupForbidSpeak's order.
		Object[] obj = {"Group.DelGroupUser", uuids, groupId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] deleteExcess(int id) {
		// Emits ExcessLog.DelExcessLogLog, with Log repeated in the dotted name.
		Object[] obj = {"ExcessLog.DelExcessLogLog", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] deleteMyBuddha(int id) {
		Object[] obj = {"MyBuddha.Del", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] deleteMyCollection(int id) {
		Object[] obj = {"MyCollection.Delete", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] deleteReplyOrComment(int id) {
		Object[] obj = {"Dynamics.DelCommentOrReply", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] deleteWish(int id) {
		Object[] obj = {"Wish.DelCard", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] dianZanDynamic(int dynamicId, int type) {
		Object[] obj = {"Dynamics.PostThumbForDynamic", dynamicId, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] emailCheckCode(String email, String code, int type) {
		Object[] obj = {"User.EmailCheckCode", email, code, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBathBuddhaList(int page, int pageSize) {
		Object[] obj = {"BathBuddhaLog.GetBathBuddhaLog", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBookListStore(int page, int pageSize) {
		Object[] obj = {"Book.ListDown", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBookSheetDetailList(int sheetId, int page, int pageSize) {
		Object[] obj = {"Book.ListBookSheetData", sheetId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBookSheetList(int page, int pageSize) {
		Object[] obj = {"Book.ListBookSheet", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBuddhaList() {
		// Emits MyBuddha.List. getBuddhaOrderList below emits Buddha.List, in a different group.
		Object[] obj = {"MyBuddha.List"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getBuddhaOrderList() {
		Object[] obj = {"Buddha.List"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getDayPush() {
		Object[] obj = {"LifeRecord.GetDayPush"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getDepathList(int page, int pageSize) {
		Object[] obj = {"LifeRecord.ListLast", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getDonateList() {
		Object[] obj = {"PayItemInfo.ListPayItemInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getDynamicWonderfulComment(int dynamicId, int page, int pageSize) {
		// dynamicId comes first, then page and pageSize, under
		// Dynamics.ListDynamicCommentsOver5Thumbs.
		Object[] obj = {"Dynamics.ListDynamicCommentsOver5Thumbs", dynamicId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getExcessList(int page, int pageSize) {
		Object[] obj = {"ExcessLog.GetExcessLog", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getLightCouponList(int status, int page, int pageSize) {
		// status comes first, then the paging pair, under Light.MyLightCouponByStatus.
		Object[] obj = {"Light.MyLightCouponByStatus", status, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getLightItemList(int page, int pageSize) {
		Object[] obj = {"Light.ListLightHouse", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getLightRecordList(int page, int pageSize) {
		Object[] obj = {"Light.MyLightOffer", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMusicSheetCollection(int sheetId) {
		Object[] obj = {"Sound.SoundSheetCollection", sheetId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMusicSheetList(int type, int page, int pageSize) {
		Object[] obj = {"Sound.TypeSoundSheetList", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMusicUserInfo() {
		Object[] obj = {"Sound.GetSoundMyInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyAllWish(int page, int pageSize) {
		Object[] obj = {"Wish.ListMy", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyCapital() {
		Object[] obj = {"UserCapital.GetMyCapital"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyCollection(int page, int pageSize) {
		Object[] obj = {"MyCollection.GetMyCollection", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyFansList(int page, int pageSize) {
		Object[] obj = {"UserRelation.GetMyFansList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getMyFollowList(int page, int pageSize) {
		Object[] obj = {"UserRelation.GetMyFollowList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getPracticeDataList() {
		Object[] obj = {"PracticeItemInfo.ListPracticeItemData"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getPracticeItemList() {
		Object[] obj = {"PracticeItemInfo.ListPracticeItemInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getQuestionList(int type, int page, int pageSize) {
		// type comes first, then page and pageSize.
		Object[] obj = {"Question.ListQuestionLib", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getQuestionTypeList(int page, int pageSize) {
		Object[] obj = {"Question.ListQuestionLibType"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getRankBookList(int type, int page, int pageSize) {
		Object[] obj = {"Book.TopBookList", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getRecommendGroup(int page, int pageSize) {
		Object[] obj = {"Group.RecommandGroups", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getRecommendMaster(int page, int pageSize) {
		Object[] obj = {"Group.ListRecommandMaster", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getSheetCollectionList(int page, int pageSize) {
		Object[] obj = {"Sound.SoundSheetCollectionList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getTextBanner() {
		Object[] obj = {"Banner.ListBroadCast"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getThemeNewDynamics(int topicId, int page, int pageSize) {
		Object[] obj = {"Dynamics.ListTopicLastDynamics", topicId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserBankInfo() {
		Object[] obj = {"UserCapital.GetUserBankInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserCapitalDetail(int page, int pageSize) {
		Object[] obj = {"UserCapital.ListMyConsume", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserDonateDetail(int page, int pageSize) {
		Object[] obj = {"UserCapital.ListMyShanyuan", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserFansList(String uuid, int page, int pageSize) {
		Object[] obj = {"UserRelation.GetUserFansList", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserFollowList(String uuid, int page, int pageSize) {
		Object[] obj = {"UserRelation.GetUserFollowList", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserFriendsList(String uuid, int page, int pageSize) {
		Object[] obj = {"UserRelation.ListUserFriend", uuid, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserMeritOwnerInfo() {
		Object[] obj = {"UserCapital.GetUserMeritOwnerInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserPaySet() {
		Object[] obj = {"System.GetPaySetInfo"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] getUserSwitchSetV2(String version) {
		Object[] obj = {"System.GetSettingV2", version};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] groupForbidSpeak(int groupId, String uuid, String content) {
		Object[] obj = {"Group.ForbidSpeak", groupId, uuid, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] lightAdvertises() {
		Object[] obj = {"Light.ListMarquee"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] lightRankList(int type, int page, int pageSize) {
		// Emits Sound.RndSoundList with type, page and pageSize. randomSoundList emits the same
		// name with only page and pageSize, so its array has three slots against four here.
		Object[] obj = {"Sound.RndSoundList", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] lightReward() {
		Object[] obj = {"Light.ListLightWelfare"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicAddSheet(int soundId, int sheetId) {
		Object[] obj = {"Sound.AddSoundToSheet", soundId, sheetId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicDelFromSheet(int soundId, int sheetId) {
		Object[] obj = {"Sound.DelSoundFromSheet", soundId, sheetId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicDeleteMany(int sheetId, String soundIds) {
		// The single int sheetId comes before the soundIds String. musicListAddSheet uses the same
		// order.
		Object[] obj = {"Sound.DelSoundListFromSheet", sheetId, soundIds};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicListAddSheet(int sheetId, String soundIds) {
		Object[] obj = {"Sound.AddSoundListToSheet", sheetId, soundIds};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicRank(int type, int page, int pageSize) {
		Object[] obj = {"Sound.TopSoundList", type, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicSearch(String keyword, int page, int pageSize) {
		Object[] obj = {"Sound.SearchSound", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicSheetMine(int page, int pageSize) {
		Object[] obj = {"Sound.MySoundSheet", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicSheetRecommand(int page, int pageSize) {
		Object[] obj = {"Sound.IndexSountSheetRecommand", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicUpdateSoundLyric(int soundId, String title, String lyric, String author) {
		// The slots are soundId, then title, lyric and author as Strings.
		Object[] obj = {"Sound.UpdateSoundLyric", soundId, title, lyric, author};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] musicsheetSearch(String keyword, int page, int pageSize) {
		Object[] obj = {"Sound.SearchSoundSheet", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] newMusicList(int page, int pageSize) {
		Object[] obj = {"Sound.NewSoundList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postCelebrity(int type, String content) {
		// The Java name postCelebrity emits User.RealNameBind with type and content.
		Object[] obj = {"User.RealNameBind", type, content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postChatMsgDelete(int roomId) {
		Object[] obj = {"Chat.DelAllMsg", roomId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postNoticeAllRead() {
		Object[] obj = {"SysMessage.SetIsReadedAll"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postNoticeRead(int id) {
		Object[] obj = {"SysMessage.SetIsReaded", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postPayCapital(int itemId, int money, int type, String content, int count, int payType, String extra) {
		// The result has eight slots: itemId, money, type, content, count, payType and extra. Five
		// of these are int and nothing here range-checks them.
		Object[] obj = {"UserCapital.PostUserConsumeV2", itemId, money, type, content, count, payType, extra};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postShareDynamic(int dynamicId, int type) {
		Object[] obj = {"Dynamics.ShareDynamic", dynamicId, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postTempleClick(int templeId) {
		Object[] obj = {"Temple.TempleClick", templeId};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] postUserEnterInfo(String content) {
		Object[] obj = {"User.UserEnterLog", content};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] randomSoundList(int page, int pageSize) {
		Object[] obj = {"Sound.RndSoundList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] searchAllGroups(String keyword, int page, int pageSize) {
		Object[] obj = {"Group.SearchGroups", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] searchAllUser(int page, int pageSize, String keyword) {
		// keyword comes last, after page and pageSize. searchBook, searchAllGroups and the other
		// search builders put keyword first.
		Object[] obj = {"UserRelation.SearchAllUser", page, pageSize, keyword};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] searchBook(String keyword, int page, int pageSize) {
		Object[] obj = {"Book.Search", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] searchTempleList(String keyword, int page, int pageSize) {
		Object[] obj = {"Temple.SearchByName", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] searchThemeData(String keyword, int page, int pageSize) {
		Object[] obj = {"Dynamics.SearchTopics", keyword, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sendEmailCheckCode(String email, int type) {
		// Emits User.SendEmailCheckCode with email and type. emailCheckCode also adds the code
		// between them.
		Object[] obj = {"User.SendEmailCheckCode", email, type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sheetCancelCollectionMany(String sheetIds) {
		Object[] obj = {"Sound.SoundSheetUnCollection", sheetIds};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sheetDeleteMany(String sheetIds) {
		Object[] obj = {"Sound.DelSoundSheetList", sheetIds};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sheetMusicList(int sheetId, int page, int pageSize) {
		Object[] obj = {"Sound.SoundListInSheet", sheetId, page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sheetRecommandList(int page, int pageSize) {
		Object[] obj = {"Sound.SoundSheetRecommandList", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sheetUpdateTitle(int sheetId, String title) {
		// The result has four slots: sheetId, title, then a constant empty String that no
		// parameter controls.
		Object[] obj = {"Sound.UpdateSoundSheet", sheetId, title, ""};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] sitInMeditationList(int page, int pageSize) {
		Object[] obj = {"SitInMeditation.List", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] soundSearchHot() {
		Object[] obj = {"Sound.ListSoundHotKeyWords"};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] soundSearchKeyword(int type) {
		Object[] obj = {"Sound.ListMySoundSearch", type};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] suggestAdd(int type, String title, String content, String contact) {
		Object[] obj = {"Question.SuggestAdd", type, title, content, contact};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] updateCardStatus(int id, int status) {
		Object[] obj = {"Wish.UpdateCardStatus", id, status};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] updateDepathRead(int id) {
		Object[] obj = {"LifeRecord.UpdateRead", id};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] updateDeviceToken(String uuid, String deviceToken, int type, String version) {
		// The result has five slots: uuid, deviceToken, type and version, with type as the only
		// Integer.
		Object[] obj = {"User.UpdateDeviceToken", uuid, deviceToken, type, version};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] updateGroupName(int groupId, String name, String summary, String icon) {
		// The Java name updateGroupName sends name, summary and icon under Group.UpdateGroupInfo.
		Object[] obj = {"Group.UpdateGroupInfo", groupId, name, summary, icon};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] ListNotice(int page, int pageSize) {
		// This two-argument ListNotice emits SysMessage.ListNotice. The three-argument one emits
		// MeditationNotice.ListNotice.
		Object[] obj = {"SysMessage.ListNotice", page, pageSize};
		Utils.varargsToArray(obj);
		return obj;
	}

	public static Object[] PostChantBuddha(int buddhaId, String date, String content, int count) {
		// The slots are buddhaId, date, content and count under ChantBuddha.PostChantBuddha. Java
		// tells this overload from PostChantBuddha(int, int) by argument count.
		Object[] obj = {"ChantBuddha.PostChantBuddha", buddhaId, date, content, count};
		Utils.varargsToArray(obj);
		return obj;
	}

}
