/*
 * Maps a string key and a language code to display text for the app's screens and messages.
 * getTranslatedText picks a table by language and hands the key to getEnglishString or
 * getPersianString. Each of those uses BA.switchObjectToInt to turn the key into its position in a
 * fixed list of keys, then returns the text held by the case with that number. Both tables use the
 * same key list in the same order, so a key has the same case number in each. The lookups read and
 * write no state, and none of the fields below is touched by them.
 */
package com.ralmelio.instadp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Works as a static code module: every lookup is a static method, and getObject refuses to hand
 * out an instance.
 */
public class multilang {
	/**
	 * Single shared instance created when the class loads; no method in this class reads it.
	 */
	private static multilang mostCurrent = new multilang();
	/**
	 * Links to the framework keywords and to the other app modules. They all start as null and
	 * none is read by the lookups here, so translations work whether or not they are ever filled
	 * in.
	 */
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public tools _tools = null;
	public gallery _gallery = null;
	public settings _settings = null;

	/**
	 * Always throws, whatever the caller's state, so this module can only be used through its
	 * static methods.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	// "fa" selects the Persian texts; any other language falls back to English.
	public static String getTranslatedText(anywheresoftware.b4a.BA ba,String lang,String input) throws Exception{

// The only option listed is "fa", so a result of 0 means an exact match and any other result goes
// to default. A code such as "fa-IR" is a different string and therefore gets English.
switch (BA.switchObjectToInt(lang,"fa")) {
		case 0: {
			// Persian texts are returned as found: a key missing from the Persian table yields an
			// empty string here, not the English text.
			return getPersianString(ba,input);
			}
		default:{
			// Every code other than "fa" reaches this branch, including an empty string or an
			// English code.
			return getEnglishString(ba,input);
			}}
	
	}

	/**
	 * Returns the English text for a key by turning the key into an index with one
	 * switchObjectToInt call and returning the string of the matching case. The ba argument is not
	 * used in the body.
	 */
	public static String getEnglishString(anywheresoftware.b4a.BA ba,String input) throws Exception{

// The case numbers below are positions in this argument list counted from 0: "app_name" is 0,
// "instagram_username" is 1 and "photo" is 20, so getEnglishString(ba, "photo") returns "Photo".
// Inserting or removing a key shifts every later position. The cases below must then be renumbered
// to match, and the same list in getPersianString must change in the same way, or keys will return
// the wrong text.
switch (BA.switchObjectToInt(input,"app_name","instagram_username","save_photo","user_details","error_username_persian","checking_username","error_enter_instagram_username","error_connecting_to_instagram","error_user_not_exist","receiving_photo","error_accurred","photo_saved","send","close","open","story_downloader","story_downloader_help","error_user_not_found","error_profile_private","error_private_or_no_story","photo","video","download","downloading","cancel","story_saved","igtv_video_url","error_url_persian","checking_url","error_incorrect_url","error_enter_url","video_saved","igtv_help_1","igtv_help_2","igtv_help_3","igtv_help_4","error_video_not_found","search_history","search_history_empty","search_history_help","clear_search_history","yes","search_list_empty","downloaded_tab_title","gallery_empty","gallery_help","user_details_copied","instagram_not_installed","telegram_not_installed","new_version_arrived","install","double_tap_message","error_photo_not_found","error_video_not_found","delete","delete_message","error_no_app_send_photo","settings","yes_sure","are_you_sure","designed_by","developer_name","telegram_channel","insta_profile_downloader","save_location","save_location_help","automatic_download","automatic_download_help","clear_cache","language","about_us","version","copy_details","account_not_private","account_private","follower_count","following_count","usertags_count","media_count","biography","full_name","username","share","bazaar_not_installed","myket_not_installed","iranapps_not_installed","playstore_not_installed","language","not_now","do_you_want_to_rate")) {
		case 0: {
			return  "Profile Downloader";
			}
		case 1: {
			return  "Instagram Username";
			}
		case 2: {
			return  "Save Photo";
			}
		case 3: {
			return  "User Details";
			}
		case 4: {
			return  "Username must not contain any Persian characters";
			}
		case 5: {
			return  "Checking Username";
			}
		case 6: {
			return  "Enter your Instagram username";
			}
		case 7: {
			return  "Error connecting to Instagram";
			}
		case 8: {
			return  "User with this username does not exist";
			}
		case 9: {
			return  "Receiving photo";
			}
		case 10: {
			return  "An error occurred";
			}
		case 11: {
			return  "Photo saved.";
			}
		case 12: {
			return  "Send";
			}
		case 13: {
			return  "Close";
			}
		case 14: {
			return  "Open";
			}
		case 15: {
			return  "Story Downloader";
			}
		case 16: {
			return  "In this section you can get Storey for users who are not private.";
			}
		case 17: {
			return  "User not found";
			}
		case 18: {
			return  "This profile is private";
			}
		case 19: {
			return  "This user account is private or does not currently have a story to display";
			}
		case 20: {
			return  "Photo";
			}
		case 21: {
			return  "Video";
			}
		case 22: {
			return  "Download";
			}
		case 23: {
			return  "Downloading";
			}
		case 24: {
			return  "Cancel";
			}
		case 25: {
			return  "Story saved.";
			}
		case 26: {
			return  "IGTV Video Url";
			}
		case 27: {
			return  "Url must not contain any Persian characters";
			}
		case 28: {
			return  "Checking url";
			}
		case 29: {
			return  "The url you entered is incorrect";
			}
		case 30: {
			return  "Enter url";
			}
		case 31: {
			return  "Video saved.";
			}
		// Cases 32 to 35 are the four numbered IGTV help steps, looked up one by one through keys
		// igtv_help_1 to igtv_help_4. Each text carries its own step number, so reordering the
		// keys does not renumber the steps.
		case 32: {
			return  "1. Go to the IGTV video you want to download in Instagram.";
			}
		case 33: {
			return  "2. Copy the video address.";
			}
		case 34: {
			return  "3. Place the download link at the top of this page.";
			}
		case 35: {
			return  "4. Press search button.";
			}
		case 36: {
			return  "The video you were looking for was not found";
			}
		case 37: {
			return  "Search History";
			}
		case 38: {
			return  "Search history is empty";
			}
		case 39: {
			return  "After downloading each user\\'s profile photo or story, their username will be added to this page.";
			}
		case 40: {
			return  "Do you want to clear your search history?";
			}
		case 41: {
			return  "Yes";
			}
		case 42: {
			return  "Your search list is empty";
			}
		case 43: {
			return  "Downloaded photos and videos";
			}
		case 44: {
			return  "Photo Gallery is empty";
			}
		case 45: {
			return  "This page shows the photos and videos you have downloaded.";
			}
		case 46: {
			return  "User details copied";
			}
		case 47: {
			return  "Instagram app is not installed";
			}
		case 48: {
			return  "Telegram app is not installed";
			}
		case 49: {
			return  "New version arrived!";
			}
		case 50: {
			return  "Install";
			}
		case 51: {
			return  "Please press BACK again to exit";
			}
		case 52: {
			return  "Photo not found";
			}
		case 53: {
			return  "Video not found";
			}
		case 54: {
			return  "Delete";
			}
		case 55: {
			return  "Do you want to delete this file?";
			}
		case 56: {
			return  "No app found to send photos";
			}
		case 57: {
			return  "Settings";
			}
		case 58: {
			return  "Yes, I\\'m sure";
			}
		case 59: {
			return  "Are you sure?";
			}
		case 60: {
			return  "Designed by";
			}
		case 61: {
			return  "Sam Example";
			}
		case 62: {
			return  "Telegram channel";
			}
		case 63: {
			return  "Instagram Profile Downloader";
			}
		case 64: {
			return  "Save location";
			}
		case 65: {
			return  "You can change where to store profile photos, stories, and videos.";
			}
		case 66: {
			return  "Automatic download";
			}
		case 67: {
			return  "If enabled, you can download profile photos from within Instagram.";
			}
		case 68: {
			return  "Clear cache";
			}
		case 69: {
			return  "Language";
			}
		case 70: {
			return  "About us";
			}
		case 71: {
			return  "Version";
			}
		case 72: {
			return  "Copy details";
			}
		case 73: {
			return  "Account is not private";
			}
		case 74: {
			return  "Account is private";
			}
		case 75: {
			return  "Followers count";
			}
		case 76: {
			return  "Following count";
			}
		case 77: {
			return  "User tags count";
			}
		case 78: {
			return  "Media count";
			}
		case 79: {
			return  "Biography";
			}
		case 80: {
			return  "Full name";
			}
		case 81: {
			return  "Username";
			}
		case 82: {
			return  "Share with";
			}
		case 83: {
			return  "Cafebazaar app is not installed";
			}
		case 84: {
			return  "Myket app is not installed";
			}
		case 85: {
			return  "Iranapps app is not installed";
			}
		case 86: {
			return  "Playstore is not installed";
			}
		case 87: {
			return  "Language";
			}
		case 88: {
			return  "Not now";
			}
		case 89: {
			return  "Do you want to rate app?";
			}
}
// Reached when the key matches no entry in the list, because no case takes the value
// switchObjectToInt then yields. A mistyped or unknown key therefore gives an empty string, not an
// exception, and the caller shows blank text.
return "";
	}

	/**
	 * Persian counterpart of getEnglishString. It takes the same keys and uses the same lookup by
	 * position, and ba is likewise unused.
	 */
	public static String getPersianString(anywheresoftware.b4a.BA ba,String input) throws Exception{

// Must stay identical to the key list in getEnglishString, entry for entry. Each case number here
// then names the same message as there; for example, 20 is the word for a photo in both tables.
switch (BA.switchObjectToInt(input,"app_name","instagram_username","save_photo","user_details","error_username_persian","checking_username","error_enter_instagram_username","error_connecting_to_instagram","error_user_not_exist","receiving_photo","error_accurred","photo_saved","send","close","open","story_downloader","story_downloader_help","error_user_not_found","error_profile_private","error_private_or_no_story","photo","video","download","downloading","cancel","story_saved","igtv_video_url","error_url_persian","checking_url","error_incorrect_url","error_enter_url","video_saved","igtv_help_1","igtv_help_2","igtv_help_3","igtv_help_4","error_video_not_found","search_history","search_history_empty","search_history_help","clear_search_history","yes","search_list_empty","downloaded_tab_title","gallery_empty","gallery_help","user_details_copied","instagram_not_installed","telegram_not_installed","new_version_arrived","install","double_tap_message","error_photo_not_found","error_video_not_found","delete","delete_message","error_no_app_send_photo","settings","yes_sure","are_you_sure","designed_by","developer_name","telegram_channel","insta_profile_downloader","save_location","save_location_help","automatic_download","automatic_download_help","clear_cache","language","about_us","version","copy_details","account_not_private","account_private","follower_count","following_count","usertags_count","media_count","biography","full_name","username","share","bazaar_not_installed","myket_not_installed","iranapps_not_installed","playstore_not_installed","language","not_now","do_you_want_to_rate")) {
		case 0: {
			return  "پروفایل دانلودر";
			}
		case 1: {
			return  "آیدی اینستاگرام";
			}
		case 2: {
			return  "ذخیره عکس";
			}
		case 3: {
			return  "مشخصات کاربر";
			}
		case 4: {
			return  "آیدی نباید حروف فارسی داشته باشد";
			}
		case 5: {
			return  "درحال بررسی کاربر";
			}
		case 6: {
			return  "آیدی اینستاگرام را بنویسید";
			}
		case 7: {
			return  "خطا در اتصال به اینستاگرام";
			}
		case 8: {
			return  "کاربری با این شناسه وجود ندارد";
			}
		case 9: {
			return  "درحال دریافت عکس";
			}
		case 10: {
			return  "خطایی رخ داده است";
			}
		case 11: {
			return  "تصویر ذخیره شد..";
			}
		case 12: {
			return  "ارسال";
			}
		case 13: {
			return  "بستن";
			}
		case 14: {
			return  "باز کردن";
			}
		case 15: {
			return  "استوری دانلودر";
			}
		case 16: {
			return  "در این قسمت می توانید استوری های کاربرانی که خصوصی نیستند را دریافت کنید.";
			}
		case 17: {
			return  "کاربر یافت نشد";
			}
		case 18: {
			return  "پروفایل این کاربر خصوصی است";
			}
		case 19: {
			return  "اکانت این کاربر خصوصی است یا در حال حاضر استوری جهت نمایش ندارد";
			}
		case 20: {
			return  "عکس";
			}
		case 21: {
			return  "ویدیو";
			}
		case 22: {
			return  "دریافت";
			}
		case 23: {
			return  "درحال دریافت";
			}
		case 24: {
			return  "انصراف";
			}
		case 25: {
			return  "استوری ذخیره شد.";
			}
		case 26: {
			return  "آدرس ویدیو IGTV";
			}
		case 27: {
			return  "لینک نباید حروف فارسی داشته باشد";
			}
		case 28: {
			return  "درحال بررسی لینک";
			}
		case 29: {
			return  "لینک وارد شده اشتباه است";
			}
		case 30: {
			return  "لینک را وارد کنید";
			}
		case 31: {
			return  "ویدیو ذخیره شد.";
			}
		case 32: {
			// Steps 32 to 35 carry Persian digits in their text instead of Latin ones. A change to
			// the step order must be made in the texts of both tables.
			return  "۱. به ویدیوی IGTV موردنظر که می خواهید دانلود کنید بروید.";
			}
		case 33: {
			return  "۲. آدرس ویدیو رو کپی کنید.";
			}
		case 34: {
			return  "۳. لینک دانلود رو در قسمت بالای این صفحه قرار دهید.";
			}
		case 35: {
			return  "۴. گزینه جستجو رو انتخاب کنید.";
			}
		case 36: {
			return  "ویدیو موردنظر شما یافت نشد";
			}
		case 37: {
			return  "تاریخچه جستجوها";
			}
		case 38: {
			return  "تاریخچه جستجو خالی است";
			}
		case 39: {
			return  "بعد از دانلود عکس پروفایل یا استوری هر کاربر نام کاربری آن به این صفحه اضافه می شود.";
			}
		case 40: {
			return  "می خواهید تاریخچه جستجو را پاک کنید؟";
			}
		case 41: {
			return  "بله";
			}
		case 42: {
			return  "لیست جستجوهای شما خالی است";
			}
		case 43: {
			return  "تصاویر و ویدیوهای دانلود شده";
			}
		case 44: {
			return  "گالری تصاویر خالی است";
			}
		case 45: {
			return  "در این صفحه تصاویر و فیلم هایی که دانلود کرده اید یا در پوشه محل ذخیره فایل ها قرار دارند، نمایش داده می شوند.";
			}
		case 46: {
			return  "مشخصات کاربر کپی شد";
			}
		case 47: {
			return  "برنامه اینستاگرام نصب نیست";
			}
		case 48: {
			return  "برنامه تلگرام نصب نیست";
			}
		case 49: {
			return  "نسخه جدید رسید!";
			}
		case 50: {
			return  "نصب";
			}
		case 51: {
			return  "برای خروج دوباره کلید بازگشت را بزنید";
			}
		case 52: {
			return  "عکس یافت نشد";
			}
		case 53: {
			return  "ویدیو یافت نشد";
			}
		case 54: {
			return  "حذف";
			}
		case 55: {
			return  "می خواهید این فایل را حذف کنید؟";
			}
		case 56: {
			return  "برنامه ای برای ارسال عکس یافت نشد";
			}
		case 57: {
			return  "تنظیمات";
			}
		case 58: {
			return  "بله، مطمئنم";
			}
		case 59: {
			return  "آیا مطمئن هستید؟";
			}
		case 60: {
			return  "طراحی توسط";
			}
		case 61: {
			return  "سام نمونه";
			}
		case 62: {
			return  "کانال تلگرام";
			}
		case 63: {
			return  "پروفایل دانلودر اینستاگرام";
			}
		case 64: {
			return  "محل ذخیره";
			}
		case 65: {
			return  "می توانید محل ذخیره تصاویر پروفایل، استوری ها و ویدیوها را تغییر دهید.";
			}
		case 66: {
			return  "دانلود خودکار";
			}
		case 67: {
			return  "در صورت فعال بودن، می توانید از داخل اینستاگرام تصویر پروفایل را دانلود کنید.";
			}
		case 68: {
			return  "پاک کردن حافظه پنهان";
			}
		case 69: {
			return  "زبان برنامه";
			}
		case 70: {
			return  "درباره ما";
			}
		case 71: {
			return  "نسخه";
			}
		case 72: {
			return  "کپی مشخصات";
			}
		case 73: {
			return  "اکانت خصوصی نیست";
			}
		case 74: {
			return  "اکانت خصوصی است";
			}
		case 75: {
			return  "تعداد کسانی که دنبال کردند";
			}
		case 76: {
			return  "تعداد کسانی که دنبال می کند";
			}
		case 77: {
			return  "تعداد برچسب ها";
			}
		case 78: {
			return  "تعداد پست ها";
			}
		case 79: {
			return  "بیوگرافی";
			}
		case 80: {
			return  "نام کامل";
			}
		case 81: {
			return  "نام کاربری";
			}
		case 82: {
			return  "اشتراک بگذاريد";
			}
		case 83: {
			return  "برنامه بازار یافت نشد";
			}
		case 84: {
			return  "برنامه مایکت یافت نشد";
			}
		case 85: {
			return  "برنامه ایران اپس یافت نشد";
			}
		case 86: {
			return  "فروشگاه گوگل یافت نشد";
			}
		case 87: {
			return  "زبان";
			}
		case 88: {
			return  "الان نه";
			}
		case 89: {
			return  "دوست دارید به برنامه امتیاز بدید؟";
			}
}
// Same empty-string fallback as the English table for keys not in the list. getTranslatedText
// passes this value on unchanged.
return "";
	}

	/**
	 * Has no process-wide variables to set up; it only returns an empty string and changes
	 * nothing.
	 */
	public static String _process_globals() throws Exception{

		return "";
	}
}
