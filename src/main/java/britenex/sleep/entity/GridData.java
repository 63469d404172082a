/*
 * Plain holder for one grid entry: a title, a description, an image given either as a resource id
 * or as a path, a tag, a jump type with its target link, and a video path. Values are only stored
 * and returned, and no constructor sets them.
 */
package britenex.sleep.entity;

public class GridData {
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * state and resId are ints, so an unset entry reads 0 rather than null.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTarget_url() {
		return target_url;
	}

	public void setTarget_url(String target_url) {
		this.target_url = target_url;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	private String title;
	private String desc;

	/**
	 * 图片资源
	 */
	private int resId;
	// 标签
	private String tag;
	/**
	 * 图片链接地址
	 */
	private String path;

	/**
	 * 跳转类型
	 */
	private int state;
	/**
	 * 跳转链接
	 */
	private String target_url;
	/**
	 * 视频地址
	 */
	private String video_path;
}
