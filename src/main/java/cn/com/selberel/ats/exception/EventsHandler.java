package cn.com.selberel.ats.exception;

import cn.com.selberel.ats.ben.EventData;
import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.ben.Eventcfg;
import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.EventCfgDao;
import cn.com.selberel.ats.dao.EventDataDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.thread.SendEmailThread;
import cn.com.selberel.ats.thread.SendSMSThread;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.DateUtils;
import cn.com.selberel.ats.util.Log;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 事件处理
 * </pre>
 * Every device event goes through here: it is stored in EVENTS_RECORD, told to the tray, and its
 * configured actions run (see EventCfgDao). Runs under CommConnector's lock and on trap threads, so
 * it never throws.
 */
public class EventsHandler {

	/**
	 * @param isNew false for a condition that still holds: it was handled when it began
	 */
	public static void handleEvent(String serialno, Date time, String eventId, boolean isNew) {
		if (!isNew) {
			return;
		}
		try {
			Date date = time == null ? new Date() : time;
			String name = eventId;
			int level = -1;
			EventData data = new EventDataDao().queryEventById(eventId);// event_data or an EMD message
			if (data != null) {
				name = data.getEventName();
				level = data.getEventLevel();
			}

			EventDataRecord record = new EventDataRecord();
			record.setEventId(eventId);
			record.setSerialno(serialno);
			record.setTrandate(date);
			new EventRecordDao().insertEventRecord(record);

			String timeStr = DateUtils.getFormatTimestamp(date);
			notifyTray("[" + timeStr + "] [" + serialno + "] " + name);
			Log.info("event " + eventId + " (level " + level + ") of " + serialno + ": " + name);

			Eventcfg cfg = new EventCfgDao().queryByEventId(eventId);
			if (cfg == null) {
				return;
			}
			if ((cfg.getAction() & EventCfgDao.ACTION_EMAIL) != 0) {
				List<String> mails = EventCfgDao.receivers(cfg.getReceive(), true);
				if (!mails.isEmpty()) {
					new SendEmailThread(serialno, timeStr, name, String.join(",", mails)).start();
				}
			}
			if ((cfg.getAction() & EventCfgDao.ACTION_SMS) != 0) {
				List<String> numbers = EventCfgDao.receivers(cfg.getReceive(), false);
				if (numbers.isEmpty()) {
					numbers = EventCfgDao.receivers(Config.getString("SmsInfo.mobileNums"), false);
				}
				for (String number : numbers) {
					new SendSMSThread(serialno, timeStr, name, number).start();
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The tray's EventListener cuts the text at the last "13" and at the last "]".
	 */
	private static void notifyTray(String text) {
		UdpClient client = null;
		try {
			client = new UdpClient(Constants.LOCALHOST, Config.getString("UDP.port"));
			client.send(Constants.EVENT + text + "13");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (client != null) {
				client.disconnect();
			}
		}
	}
}
