package unnamed;

import java.io.Serializable;

/**
 * 广告事件追踪数据
 */
public class TrackingData implements Serializable {
	/** 会话ID */
	private String sessionId;
	/** 请求ID */
	private String requestId;
	/** 交易ID */
	private String transactionId;
	/** 事件类型 */
	private String eventType;
	/** 播放时长 */
	private int duration;
	/** 追踪URL */
	private String trackingUrl;

	/**
	 * 设置播放时长
	 *
	 * @param duration 播放时长
	 */
	public void setDuration(int duration) {
		// Plain setters with no validation; duration is an int with no unit given.
		this.duration = duration;
	}

	/**
	 * 设置事件类型
	 *
	 * @param eventType 事件类型
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * 设置会话ID
	 *
	 * @param sessionId 会话ID
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 设置交易ID
	 *
	 * @param transactionId 交易ID
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * 设置追踪URL
	 *
	 * @param url 追踪URL
	 */
	public void setTrackingUrl(String url) {
		// The URL is stored as given, including null.
		this.trackingUrl = url;
	}

	/**
	 * 设置请求ID
	 *
	 * @param requestId 请求ID
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getEventType() {
		return eventType;
	}

	public int getDuration() {
		return duration;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

}
