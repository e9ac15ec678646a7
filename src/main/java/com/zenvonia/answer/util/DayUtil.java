/*
 * Date and countdown helpers that read and update static fields on Model: a daily reset, a
 * time-boxed flower event gated by level, cooldown timers and a weekly pig-bank reset. Event
 * boundaries are fixed moments built with the deprecated Date constructor in the device time zone.
 * Cooldowns are measured from timestamps on Model and formatted in GMT so the local offset does
 * not shift the duration.
 */
package com.zenvonia.answer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DayUtil {

	/**
	 * Shared formatter, reassigned before each use.
	 */
	private static SimpleDateFormat sdf;

	/**
	 * On a new yyyyMMdd day it stores the day and zeroes the per-day counters and flags, so the
	 * first call that day returns false and later calls return true.
	 */
	public static boolean isToday() {
		sdf = new SimpleDateFormat("yyyyMMdd");
		if (Model.currDaytime.equals(sdf.format(System.currentTimeMillis()))) {
			return true;
		} else {
			Model.currDaytime = sdf.format(System.currentTimeMillis());
			Model.todayPlayFreeCoinNum = 0;
			Model.currDayVideosPlayNum = 0;
			Model.isShowActivityCurrDay = false;
			Model.isShowedNoAdsDialog = false;
			return false;
		}
	}

	public static boolean isSameDay(long time1,long time2) {
		sdf = new SimpleDateFormat("yyyyMMdd");
		if (sdf.format(time1).equals(sdf.format(time2))) {
            return true;
		} else {
			return false;
		}
	}
	
	public static boolean isHaveActivityOpen() {
		if (Model.lev < 10) {
			return false;
		} else {
			return flowerState() == 2 ;
		}
	}
	
	public static long getEasterEndTimestamp() {
		// Hour 24 is accepted leniently and rolls over to midnight of the following day.
		return new Date(122, 3, 24, 24, 0, 0).getTime();
	}
	
	public static boolean isHaveActivityUnlockOrOpen() {
			return flowerState() == 2 || flowerState() == 1;
	}

	public static String getCollectTime(long time) {
		String collectTimeStr = null;
		// Joins the unpadded day of month, English short month and four-digit year with spaces.
		sdf = new SimpleDateFormat("d",Locale.US);
		collectTimeStr =  sdf.format(time)+" ";
		sdf = new SimpleDateFormat("MMM",Locale.US);
		collectTimeStr += sdf.format(time)+" ";
		sdf = new SimpleDateFormat("yyyy",Locale.US);
		collectTimeStr += sdf.format(time);
		return collectTimeStr;
	}
	
	/**
	 * Returns 0 before the start moment or from the end moment on, and 1 between start and unlock;
	 * after unlock it returns 2 when Model.lev is at least 10, else 1.
	 */
	public static int flowerState() {
		Calendar StartTime = Calendar.getInstance();
		StartTime.setTime(new Date(122, 7, 29, 18, 0, 0));
		Calendar unLockTime = Calendar.getInstance();
		unLockTime.setTime(new Date(122, 8, 1, 18, 0, 0));
		Calendar endTime = Calendar.getInstance();
		endTime.setTime(new Date(122, 8, 15, 24, 0, 0));
		Calendar now = Calendar.getInstance();

		if(now.compareTo(StartTime) >= 0) {
			if (now.compareTo(unLockTime) >= 0) {
			    if (now.compareTo(endTime) >= 0)
			   	    return 0;
			    if (Model.lev >= 10)
			    	return 2;
				return 1;
			}else {
			  return 1;
			}
		}else
		   return 0;
	}
	
	public static String getFlowerUnlockTime() {
		Calendar date = Calendar.getInstance();
	    date.setTime(new Date(122, 8, 1, 18, 0, 0));
		Calendar now = Calendar.getInstance();
		int day = date.get(Calendar.DAY_OF_YEAR);
		int nowDay = now.get(Calendar.DAY_OF_YEAR);
		int h = date.get(Calendar.HOUR_OF_DAY);
		int nowH = now.get(Calendar.HOUR_OF_DAY);
		String str = "0d 0h";
		// Compares day of year and hour only; with unlock at hour 18 and now two days earlier at
		// hour 20, the last branch gives (2-1)d and (18-20+24)h, i.e. "1d 22h".
		if (day < nowDay || (day==nowDay && h<=nowH))
			return str;
		if (h > nowH)
			str = (day-nowDay)+"d "+(h-nowH)+"h";
		else if (h==nowH)
			str = (day-nowDay)+"d 0h";
		else
			str = (day-nowDay-1)+"d "+(h-nowH+24)+"h";
		return str;
	}
	public static String getFlowerEndTime() {
		Calendar date = Calendar.getInstance();
		date.setTime(new Date(122, 8, 15, 24, 0, 0));
		Calendar now = Calendar.getInstance();
		int day = date.get(Calendar.DAY_OF_YEAR);
		int nowDay = now.get(Calendar.DAY_OF_YEAR);
		int h = date.get(Calendar.HOUR_OF_DAY);
		int nowH = now.get(Calendar.HOUR_OF_DAY);
		String str = "0d 0h";
		if (day < nowDay || (day==nowDay && h<=nowH))
			return str;
		if (h > nowH)
			str = (day-nowDay)+" d "+(h-nowH)+" h";
		else if (h==nowH)
			str = (day-nowDay)+"d 0h";
		else
			str = (day-nowDay-1)+"d "+(h-nowH+24)+"h";
		return str;
	}
	public static String getFlowerEndTimeLong() {
		Long recLen = 0l;
		Date date = new Date(122, 8, 15, 24, 0, 0);
		Date now = new Date();
		recLen = date.getTime() - now.getTime();
		Long h = 3600000l;
		Long m = 60000l;
		Long s = 1000l;
		// Splits the remaining milliseconds, e.g. 90061000 ms gives 1d 1h 1m 1s.
		Long day = recLen / 86400000l;
		Long hour = (recLen % 86400000l) / h;
		Long minute = (recLen % h) / m;
		Long second = (recLen % m) / s;
		if (recLen <= 0)
			recLen = 0l;
		String str = day+"d "+hour+"h "+minute+"m "+second+"s";
		if (recLen == 0)
			str = "0d 0h 0m 0s";
		return str;
	}

	public static String getCollectFreeGemsTime() {
		if (System.currentTimeMillis() < Model.freeGemsTime) {
			return "--";
		}
		// Twenty-minute (1200000 ms) cooldown from Model.freeGemsTime; five minutes after it,
		// 900000 ms remain and the result is "15:00".
		long deltaTime = 1200000 - (System.currentTimeMillis() - Model.freeGemsTime);
		if (deltaTime < 0) {
			return "00:00";
		}

		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(deltaTime);
	}

	public static String getWatchAddGemsTime() {
		if (System.currentTimeMillis() < Model.addGemsTime) {
			return "--";
		}
		// Same countdown with a thirty-minute (1800000 ms) window.
		long deltaTime = 1800000 - (System.currentTimeMillis() - Model.addGemsTime);
		if (deltaTime < 0) {
			return "00:00";
		}

		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(deltaTime);
	}

	public static void flushPigEndTime() {
		Calendar day = Calendar.getInstance();
		// Steps back a day, truncates to midnight, moves to Monday (DAY_OF_WEEK 2) of that
		// calendar week, then adds seven days. With a Sunday-first week this gives the coming
		// Monday midnight; on a Sunday, the step back lands in the previous week, so the result is
		// the next day rather than eight days ahead.
		day.add(Calendar.DAY_OF_MONTH, -1);
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.DAY_OF_WEEK, 2);
		day.set(Calendar.MILLISECOND, 0);
		long time = day.getTimeInMillis() + 86400 * 1000 * 7;
		
		// A changed deadline means a new week: the pig-bank state is cleared and the start level
		// becomes Model.lev, at least 5.
		if (time != Model.pigFlushTime) {
			Model.pigSaveNum = 0;
			Model.last_pigSaveNum = 0;
			Model.pigFlushTime = time;
			Model.isCollectPigBank = false;
			Model.pigStartLevel = Model.lev >= 5? Model.lev:5;
			Model.pigBankFull = false;
		}
	}

	public static String getPigEndTime() {
		long remaining = Model.pigFlushTime - System.currentTimeMillis();
		long days = remaining / 86400000l;
		// A day or more shows only whole days (3 days 5 hours gives "3 days"); under a day it
		// shows HH:mm:ss.
		if (days > 0l) {
			return days + " days";
		} else if (remaining <= 0) {
			return "00:00:00";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("GMT"));

			return format.format(Model.pigFlushTime - System.currentTimeMillis());
		}
	}
	
	public static String getpigEndTimeAll() {
		Long recLen = 0l;
		recLen = Model.pigFlushTime - System.currentTimeMillis();
		Long h = 3600000l;
		Long m = 60000l;
		Long s = 1000l;
		Long day = recLen / 86400000;
		Long hour = (recLen % 86400000) / h;
		Long minute = (recLen % h) / m;
		Long second = (recLen % m) / s;
		if (recLen <= 0)
			recLen = 0l;
		String str = day+"d "+hour+"h "+minute+"m "+second+"s";
		if (recLen == 0)
			str = "0d 0h 0m 0s";
		return str;
	}
	
	public static String getCoinLackTime() {
		if (System.currentTimeMillis() < Model.coinLackTime) {
			return "--";
		}
		// Twenty-minute countdown from Model.coinLackTime, formatted like getCollectFreeGemsTime.
		long deltaTime = 1200000 - (System.currentTimeMillis() - Model.coinLackTime);
		if (deltaTime < 0) {
			return "00:00";
		}

		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(deltaTime);
	}
}
