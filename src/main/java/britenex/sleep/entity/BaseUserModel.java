/*
 * Abstract base that holds shared user profile values (city id, code, face image code, id card,
 * names, sex, SignFaith and user type), each with a plain getter and setter. It declares no
 * abstract methods, so a subclass only adds its own fields. It is Serializable, and toString
 * prints every field.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public abstract class BaseUserModel implements Serializable {

	/**
	 * Fields are protected, so subclasses can assign them directly and bypass the setters.
	 */
	protected int CityId;
	protected String Code;
	protected String FaceImageCode;
	protected String IdCard;
	protected String Name;
	protected String RealName;
	protected int Sex;
	protected String SignFaith;
	protected int UserTypeValue;

	public int getCityId() {
		return CityId;
	}

	public String getCode() {
		return Code;
	}

	public String getFaceImageCode() {
		return FaceImageCode;
	}

	public String getIdCard() {
		return IdCard;
	}

	public String getName() {
		return Name;
	}

	public String getRealName() {
		return RealName;
	}

	public int getSex() {
		return Sex;
	}

	public String getSignFaith() {
		return SignFaith;
	}

	public int getUserTypeValue() {
		return UserTypeValue;
	}

	public void setCityId(int cityId) {
		CityId = cityId;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setFaceImageCode(String faceImageCode) {
		FaceImageCode = faceImageCode;
	}

	public void setIdCard(String idCard) {
		IdCard = idCard;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public void setSignFaith(String signFaith) {
		SignFaith = signFaith;
	}

	public void setUserTypeValue(int userTypeValue) {
		UserTypeValue = userTypeValue;
	}

	@Override
	public String toString() {
		// Always prints the label BaseUserModel, even when called on a subclass. Unset strings
		// print as null and unset ints print as 0.
		return "BaseUserModel{" +
				"CityId=" + CityId +
				", Code='" + Code + '\'' +
				", FaceImageCode='" + FaceImageCode + '\'' +
				", IdCard='" + IdCard + '\'' +
				", Name='" + Name + '\'' +
				", RealName='" + RealName + '\'' +
				", Sex=" + Sex +
				", SignFaith='" + SignFaith + '\'' +
				", UserTypeValue=" + UserTypeValue +
				'}';
	}
}
