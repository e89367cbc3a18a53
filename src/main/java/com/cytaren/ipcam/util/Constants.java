/*
 * Shared constants: SOAP endpoints and namespace, URL prefixes for share pages and push tokens,
 * key strings, page names and network limits.
 */
package com.cytaren.ipcam.util;

public class Constants {
	public static final String FAILURE = "failure";
	public static final String FOLDER_PATH = "/AcmeCam";
	public static final String JPG_EXT = ".jpg";

	/**
	 * WSDL endpoints of the user and device SOAP services, used as transport URLs by SoapClient
	 * and DeviceSoap.
	 */
	public static final String USER_WSDL_URL = "http://web.service.example/services/userWebWService?wsdl";
	public static final String DEVICE_WSDL_URL = "http://web.service.example/services/deviceWebWService?wsdl";
	/**
	 * Target namespace: requests are built in it, and the SOAP action is this value followed by
	 * the method name.
	 */
	public static final String NAMESPACE = "http://impl.webService.cert.example";

	/**
	 * Prefixes that form a share link once an event or clip id is appended.
	 */
	public static final String EVENT_VIDEO_URL = "http://web.service.example/share/eventVideo.html?eventId=";
	public static final String CLIP_VIDEO_URL = "http://web.service.example/share/clipVideo.html?clipId=";

	public static final String TEST_HOST = "test1.relay.example";
	/**
	 * Push-service endpoints for removing and adding a user token.
	 */
	public static final String DELETE_TOKEN_URL = "http://push.service.example/index.php/delusertoken/";
	public static final String ADD_TOKEN_URL = "http://push.service.example/index.php/Addusertoken/";

	public static final String KEY_RESULT = "result";
	public static final String KEY_DATA = "data";

	/* RegEX */
	public static final String EMAIL_REGEX = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$";

	/* Page */
	public static final String KEY_PAGE = "page";
	/**
	 * Values used with KEY_PAGE to name a screen.
	 */
	public static final String WATCHING_PAGE = "WatchingPage";
	public static final String CAMERA_SETTINGS = "CameraSettings";
	public static final String MAIN_PAGE = "mainpage";

	public static final String KEY_DEV_ID = "devid";
	public static final String KEY_CAMERA_ID = "cameraid";
	public static final String KEY_CAMERA_ONLINE = "cameraisonline";

	/**
	 * 20 * 1000 milliseconds, which is 20 seconds.
	 */
	public static final int TIMEOUT_MS = 20 * 1000;
	public static final int RETRY_LIMIT = 45;
}
