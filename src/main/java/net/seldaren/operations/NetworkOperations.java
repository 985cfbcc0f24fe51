/*
 * Sends app models to the server and turns the replies back into models. Most request methods
 * first fill the token, app version and app signature into the outgoing model through SPProvider.
 * They then check the device network before internet reachability, serialize the model to JSON
 * with ObjectConverter, and post it to a URL taken from Utility.decrypt. Failures are reported by
 * setting a MessagesEnum code on the returned model instead of throwing. The only shared state is
 * the Context, which is used for preferences, network checks and the app signature.
 */
package net.seldaren.operations;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.seldaren.constants.BusinessConstants;
import net.seldaren.constants.UrlConstants;
import net.seldaren.enums.LogsEnum;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.models.CoreModel;
import net.seldaren.models.PagingData;
import net.seldaren.models.RoadInfoList;
import net.seldaren.models.RoadInfoModel;
import net.seldaren.models.UploadRoadInfoModel;
import net.seldaren.models.UserModel;

/**
 * this class handles the operations that requires accessing to server
 */
public class NetworkOperations {
	
	private static final String REQUEST_METHOD_POST	= "POST";
	private static final String REQUEST_METHOD_GET	= "GET";
	private Context context;
	
	
	public NetworkOperations(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @param httpRequestBody: json object model in string format
	 * @param webServiceUrl
	 * @param webRequestMethod
	 * @param webConnectionTimeout
	 * @param webBusinessDataTimeout
	 * @return webserver response object as string
	 * @throws IOException 
	 */
	public String sendHttpRequest(String httpRequestBody, 
			String webServiceUrl, String webRequestMethod,
			int webConnectionTimeout, int webBusinessDataTimeout) throws IOException{

		// Stays null unless the response code is 200, so callers receive null for any other
		// status.
		String result = null;
		
		// Logs the full request body, including the token and signature that were filled in, under
		// the INPUT tag.
		Log.d(LogsEnum.INPUT.getLogName(), httpRequestBody);

		// disable connection reuse on old platform versions
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			// A system property affects every HttpURLConnection in the process, not only this one,
			// and it is set only below Froyo.
			System.setProperty("http.keepAlive", "false");
		}


		URL url = new URL(webServiceUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// This setter is static, so it changes the redirect default for all connections in the
		// process.
		HttpURLConnection.setFollowRedirects(true);
		// Both timeouts are in milliseconds; exceeding either one surfaces as an IOException to
		// the caller.
		con.setConnectTimeout(webConnectionTimeout);
		con.setReadTimeout(webBusinessDataTimeout);
		con.setDoInput(true);
		con.setDoOutput( true);
		con.setRequestMethod( REQUEST_METHOD_POST);
		// The fixed length must equal the bytes written below; both come from the same getBytes()
		// call, so they match.
		con.setFixedLengthStreamingMode( httpRequestBody.getBytes().length);
		con.setRequestProperty("Content-Type", "text/plain; charset=utf-8");

		// Writing and closing the body before asking for the response code is required, because
		// once the response is read the request can no longer be written.
		OutputStream os = new BufferedOutputStream( con.getOutputStream());
		os.write( httpRequestBody.getBytes());
		os.flush();
		os.close();
		
		
		// The connection is already open after getOutputStream, so connect() has no further effect
		// here.
		con.connect();
		// getResponseCode blocks until the response headers arrive.
		if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// Get Response	
			result = readStream( con);
		}

		return result;
	}

	/**
	 * 
	 * @param connection
	 * @return the response body as a single string
	 * @throws IOException
	 */
	private String readStream( HttpURLConnection connection) throws IOException {
		
		BufferedReader br = null;
		StringBuilder result = new StringBuilder();
		String line;
		
		try {
			// readLine drops line terminators, so the reply comes back as its lines joined with
			// nothing between them; for example, "{\"a\":" and "1}" become "{\"a\":1}".
			br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while ((line = br.readLine()) != null) {
				result.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// The error is printed and then rethrown, so callers still see the IOException; the
			// finally block closes the reader either way.
			throw e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					// A failure while closing is only printed, so it cannot hide the result or an
					// earlier exception.
					e.printStackTrace();
				}
			}
		}
		
		Log.d(LogsEnum.OUTPUT.getLogName(), result.toString());
		return result.toString();
	}
	
	
/*==========================================================================================*/	
	public UserModel login( UserModel object){

		SPProvider spProvider = new SPProvider(context);
		// initializeObject returns the same object it is given, now carrying the stored token
		// (null if none was saved), the app version and the signature.
		UserModel userModel = (UserModel) spProvider.initializeObject(object);		
		
		// The device network is checked before the internet, so with neither available the code is
		// NO_NETWORK_CONNECTION (2), not 1.
		if( !Utility.checkNetwork( context)){
			userModel.setMessageId( MessagesEnum.NO_NETWORK_CONNECTION.getCode());
		}
		else if( !Utility.isInternetAvailable()){
			userModel.setMessageId( MessagesEnum.NO_INTERNET_CONNECTION.getCode());
		}
		else{
			try {

				ObjectConverter<UserModel> objectConverter = new ObjectConverter<UserModel>();
				String requestJSONObjectInString = objectConverter.getClassString( userModel);

				String result = sendHttpRequest(requestJSONObjectInString, 
						Utility.decrypt(UrlConstants.URL_LOGIN, Utility.getAppSignature( context)), 
						REQUEST_METHOD_POST, BusinessConstants.CONNECTION_TIMEOUT, BusinessConstants.BUSINESS_DATA_TIMEOUT);

				ObjectConverter<UserModel> objectConverterUserModel = new ObjectConverter<UserModel>();
				// Replaces the prefilled model with the parsed reply, so the token and version set
				// above remain only if the server sends them back.
				userModel = objectConverterUserModel.getClassObject(result,
						UserModel.class);
			} catch (IOException e) {
				// An IOException, including a timeout, marks the prefilled model with
				// SERVER_ERROR_1 (1015).
				userModel.setMessageId(MessagesEnum.SERVER_ERROR_1
						.getCode());
			}
		}
		return userModel;
	}

/*==========================================================================================*/	
	public RoadInfoList getRoadInfoList( PagingData object){
		
		SPProvider spProvider = new SPProvider( context);
		object = (PagingData) spProvider.initializeObject( object);
		
		// On a local network failure, this fresh object carries only the message id and keeps its
		// list null.
		RoadInfoList roadInfoList = new RoadInfoList();
		if( !Utility.checkNetwork( context)){
			roadInfoList.setMessageId( MessagesEnum.NO_NETWORK_CONNECTION.getCode());
		}
		else if( !Utility.isInternetAvailable()){
			roadInfoList.setMessageId( MessagesEnum.NO_INTERNET_CONNECTION.getCode());
		}
		else{
			try {
				ObjectConverter<CoreModel> objectConverter = new ObjectConverter<CoreModel>();
				// The PagingData is serialized with its post count plus the token, version and
				// signature that were just filled in.
				String requestJSONObjectInString = objectConverter.getClassString( object);
				
				String result = sendHttpRequest(requestJSONObjectInString, 
						Utility.decrypt(UrlConstants.URL_ROAD_INFO, Utility.getAppSignature( context)), 
						REQUEST_METHOD_POST, BusinessConstants.CONNECTION_TIMEOUT, BusinessConstants.BUSINESS_DATA_TIMEOUT);
				
				ObjectConverter<RoadInfoList> objectConverterRoadInfoList = new ObjectConverter<RoadInfoList>();
				roadInfoList = objectConverterRoadInfoList.getClassObject(result, RoadInfoList.class);
			} catch (IOException e) {
				// Unlike login, report and delete, this method reports an IOException as
				// EXCEPTION_ERROR (6).
				roadInfoList.setMessageId( MessagesEnum.EXCEPTION_ERROR.getCode());
			}
		}
		return roadInfoList;
	}
	
	
/*==========================================================================================*/	
	public CoreModel uploadUserPost( UploadRoadInfoModel object, File file){
		
		SPProvider spProvider = new SPProvider( context);
		// No network checks are made before uploading, so connectivity problems show up as an
		// IOException.
		object = (UploadRoadInfoModel) spProvider.initializeObject( object);
		
		// Stays null if an IOException occurs, so callers must check for null before reading a
		// message id.
		CoreModel coreModel = null;
		try {
            ObjectConverter<UploadRoadInfoModel> objectConverter = new ObjectConverter<UploadRoadInfoModel>();
			String jSonStringObject = objectConverter.getClassString( object);
			String charset = "UTF-8";

			MultipartUtility multipart;
			multipart = new MultipartUtility(
					Utility.decrypt(UrlConstants.URL_ADD_ROAD_INFO, Utility.getAppSignature( context)),
					charset);

			// The whole model travels as one JSON text form field, with the image as an optional
			// second part named fileUpload.
			multipart.addFormField(UrlConstants.PARAM_CORE_MODEL, jSonStringObject);
			if( file != null){
				multipart.addFilePart("fileUpload", file);
			}
			List<String> response = multipart.finish();

			System.out.println("SERVER REPLIED:");
			// The response lines are joined with no separators, the same way readStream joins
			// them.
			String fullLine = "";
			for (String line : response) {
				fullLine = fullLine+line;
			}
			
			System.out.println( fullLine);

            ObjectConverter<CoreModel> objectConverterModel = new ObjectConverter<CoreModel>();
            coreModel = objectConverterModel.getClassObject(fullLine, CoreModel.class);
		} catch (IOException e) {
			System.err.println(e);
		}
		
		return coreModel;
	}
	
	/*==========================================================================================*/
	public RoadInfoList getRealUserPhotoLinks( RoadInfoList roadInfoList){
		// Tracks the index of the current element so it can be written back in place.
		int counter = 0;
		
		// A null wrapper or a null inner list is returned unchanged, and no lookups are made.
		if( roadInfoList != null ){
			ArrayList<RoadInfoModel> tempRoadInfoModelList = roadInfoList.getRoadInfoList();
			
			if( tempRoadInfoModelList != null){
				for( RoadInfoModel roadInfoModel : tempRoadInfoModelList) {
	
					try {
						// Looks up the profile image for each post by its social user id; if the
						// lookup throws an IOException, that post keeps its old path and the loop
						// goes on.
						roadInfoModel.setUserImgPath( Utility.loadSocialUProfile( roadInfoModel.getSocialUserId()));
					} catch (IOException e) {
						e.printStackTrace();
					}
					
	
					// set is not a structural change, so calling it inside the for-each does not
					// throw ConcurrentModificationException, and the list size stays the same.
					tempRoadInfoModelList.set( counter, roadInfoModel);
					counter++;
				}
			}
		}
		

		return roadInfoList;
	}
	
	/*==========================================================================================*/
	public CoreModel report( CoreModel object){
		SPProvider spProvider = new SPProvider( context);
		// Report and delete follow the same steps as login, and each sends only the CoreModel
		// fields to its own URL.
		object = (CoreModel) spProvider.initializeObject( object);
		
		if( !Utility.checkNetwork( context)){
			object.setMessageId( MessagesEnum.NO_NETWORK_CONNECTION.getCode());
		}
		else if( !Utility.isInternetAvailable()){
			object.setMessageId( MessagesEnum.NO_INTERNET_CONNECTION.getCode());
		}
		else{
			try {
				ObjectConverter<CoreModel> objectConverter = new ObjectConverter<CoreModel>();
				String requestJSONObjectInString = objectConverter.getClassString(object);
				
				String result = sendHttpRequest(requestJSONObjectInString, 
						Utility.decrypt(UrlConstants.URL_REPORT, Utility.getAppSignature( context)), 
						REQUEST_METHOD_POST, BusinessConstants.CONNECTION_TIMEOUT, BusinessConstants.BUSINESS_DATA_TIMEOUT);
				// The same converter parses the reply, and the result replaces the request object,
				// so the caller reads the server's message id.
				object = objectConverter.getClassObject( result, CoreModel.class);
				
			} catch (IOException e) {
				// On an IOException the caller gets back the request object itself, marked with
				// 1015.
				object.setMessageId(MessagesEnum.SERVER_ERROR_1.getCode());
			}
		}
		return object;
	}
	/*==========================================================================================*/
	public CoreModel delete( CoreModel object){
		SPProvider spProvider = new SPProvider( context);
		object = (CoreModel) spProvider.initializeObject( object);
		
		if( !Utility.checkNetwork( context)){
			object.setMessageId( MessagesEnum.NO_NETWORK_CONNECTION.getCode());
		}
		else if( !Utility.isInternetAvailable()){
			object.setMessageId( MessagesEnum.NO_INTERNET_CONNECTION.getCode());
		}
		else{
			try {
				ObjectConverter<CoreModel> objectConverter = new ObjectConverter<CoreModel>();
				String requestJSONObjectInString = objectConverter
						.getClassString(object);
				
				String result = sendHttpRequest(requestJSONObjectInString, 
						Utility.decrypt(UrlConstants.URL_DELETE, Utility.getAppSignature( context)), 
						REQUEST_METHOD_POST, BusinessConstants.CONNECTION_TIMEOUT, BusinessConstants.BUSINESS_DATA_TIMEOUT);
				// The reply replaces the request object here as well, so any field the server
				// omits is absent from the result.
				object = objectConverter.getClassObject( result, CoreModel.class);
				
			} catch (IOException e) {
				// An IOException leaves the request object marked with SERVER_ERROR_1 (1015).
				object.setMessageId(MessagesEnum.SERVER_ERROR_1.getCode());
			}
		}
		return object;
	}
	
	
}
