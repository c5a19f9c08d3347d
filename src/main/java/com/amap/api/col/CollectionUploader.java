package com.amap.api.col;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class CollectionUploader 
{
	private final int		 	bufferLimit			= 20;
	private final String		historyKey		  	= "coluphist";
	private Context 		   	context 			= null;
	private WifiManager 		wifiManager     	= null;
	private ConnectivityManager connectivityManager = null;
	private LocationCollector 	collManager     	= null;
	private TimerTask  			uploadTask			= null;
	private Timer				timer 				= null;
	private long      			startTime 			= elapsedTime();
	// upload date (yyyyMMdd), bytes uploaded on that date, upload count
	private int[]				uploadHistory		= new int[]{0, 0, 0};
	private int					failCount			= 0;
	private final int			maxFailures			= 0x03;
	private final boolean		enabled				= true;
	private SimpleDateFormat 	dateFormat			= null;
	private	String				uploadUrl			= "http://collector.example/collection/writedata?ver=v1.0&";
	
	public CollectionUploader(Context context)
	{
		this.context = context;		
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		try
		{
			collManager = LocationCollector.getInstance(context);			
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			ErrorReporter.report(t, "TBTControl", "TBTControl(Context context)");
		}
	}
	
	public void onReceive(Context context, android.content.Intent intent) 
	{
		if ((context == null) || (intent == null) || !enabled)
			return;
		try 
		{
			String action = intent.getAction();
			if (TextUtils.isEmpty(action))
				return;

			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) 
			{		
				if(isWifiAccessible()) 
					switchMode(true, 2);
			}

		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
			ErrorReporter.report(e, "TBTControl", "MyBroadcastReceiver.onReceive(Context ctx, android.content.Intent intent) ");
		}
	}
	
	public void loadHistory() 
	{
		if(context == null)
			return;
		SharedPreferences sp = null;
		sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		if(sp == null || !sp.contains(historyKey))
			return;
		try 
		{
			String oriString = StringCodec.encode(sp.getString(historyKey, null).getBytes("utf-8"));
			String[] latn = oriString.split(",");
			for(int i = 0; i < 3; i++)
				uploadHistory[i] = Integer.parseInt(latn[i]);
		} 
		catch (Throwable t) 
		{
			t.printStackTrace();
			sp.edit().remove(historyKey).apply();
			ErrorReporter.report(t, "TBTControl", "getColUpHist(SharedPreferences sp)");
		}
		
	}

	public void startCollection() 
	{
		if(isCollStarted() || ! enabled)
			return;
		try
		{
			collManager.setUploadInterval(20 * 1000);
			setCollSize2();
			rotateFile();
			collManager.start();
		}
		catch(Exception t)
		{
			t.printStackTrace();
			ErrorReporter.report(t, "TBTControl", "start3rdCM()");
		}
	}
	
	private boolean isCollStarted() 
	{
		boolean bRet = false;
		try
		{
			bRet = isStarted() && collManager.isEnabled();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.report(e, "TBTControl", "collStarted()");
		}
		return bRet;
	}
	
	private int switchMode(boolean bEnable, int mode) 
	{ 
		if(bEnable)
			scheduleUpload(mode);
		else
			stop();
		return isStarted() ? collManager.getCachedCount() : -1;
	}

	private boolean isStarted()
	{
		return (collManager != null) && enabled;
	}

	private void scheduleUpload(int mode)
	{
		rotateFile();
		if (uploadTask == null)
		{
			uploadTask = new TimerTask()
			{
				public void run()
				{
					Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
					if (elapsedTime() - startTime < 10 * 1000)
						return;
					else
					{
						if (isWifiAccessible())
						{
							upload(mode);
						}
						else
							stop();
					}					
				}
			};
		}
		if (timer == null)
		{
			timer = new Timer("T-U", false);
			timer.schedule(uploadTask, 2 * 1000, 2 * 1000); 
		}
	}
	
	public void stop()
	{
		
		if (uploadTask != null)
		{
			uploadTask.cancel();
			uploadTask = null;
		}
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	private boolean isWifiAccessible()
	{
		boolean b = false;
		if (wifiManager != null)
		if (isWifiEnabled())
		try
		{				
			b = getNetworkType(connectivityManager.getActiveNetworkInfo()) == ConnectivityManager.TYPE_WIFI &&
				isValidWifi(wifiManager.getConnectionInfo());					
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			ErrorReporter.report(e, "TBTControl", "wifiAccess()");
		}		
		return b;
	}

	private boolean isWifiEnabled()
	{
		boolean b = false;
		if (wifiManager != null)
		{
			try
			{
				b = wifiManager.isWifiEnabled();
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				ErrorReporter.report(e, "TBTControl", "wifiEnabled()");
			}
		}
		return b;
	}

	public static int getNetworkType(NetworkInfo nw)
	{
		return (nw != null) && nw.isAvailable() && nw.isConnected() ? nw.getType() : -1;
	}
	
	private boolean isValidWifi(WifiInfo wi)
	{
		return wi != null && !TextUtils.isEmpty(wi.getBSSID()) && 
				wi.getSSID() != null &&
				!wi.getBSSID().equals("00:00:00:00:00:00") &&
				!wi.getBSSID().contains(" :") && !TextUtils.isEmpty(wi.getSSID());
	}
	
	private void rotateFile()
	{
		if (isStarted() && (!isStarted() || (collManager.getCachedCount() <= 0)))
		{
			try
			{
				if (isStarted())
					collManager.hasCachedData();
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				ErrorReporter.report(e, "TBTControl", "collFileSwitch()");
			}
		}
	}
	
	private void upload(int iSize)
	{
		int dhZ2 = 70254591;
		if (isStarted())
		try
		{			
			setCollSize2();
			switch(iSize){
				case 1:
					dhZ2 = 674234367; 
					break;
				case 2:
					if(isWifiAccessible()) 
						dhZ2 = 2083520511;
					else
						dhZ2 = 674234367; 
					break;
				default:
					break;
			}
			collManager.recordLocation(null, buildPayload(1, dhZ2, 1));
			
			ChunkedDataWriter cdw = collManager.getCachedRecord();
			if (cdw != null)
			{
				byte[] data = cdw.toBytes();
				String s = doUpload(data, context);
				if (isStarted())
				{				
					if (!TextUtils.isEmpty(s) && s.equals("true"))							
					{
						collManager.recordLocation(cdw, buildPayload(1, dhZ2, 1));
						String sTm = formatTime(0, "yyyyMMdd");						
						if (sTm.equals(String.valueOf(uploadHistory[0])))
						{
							uploadHistory[1] += data.length;
						}
						else
						{
							try
							{
								uploadHistory[0] = Integer.parseInt(sTm);
							}
							catch(Throwable t)
							{
								uploadHistory[0] = 0;
								uploadHistory[1] = 0;
								uploadHistory[2] = 0;
								ErrorReporter.report(t, "TBTControl", "up(int iSize)");
							}
												
							uploadHistory[1] = data.length;
						}
						uploadHistory[2]++;						
						saveHistory();																		
					}
					else
					{
						failCount++;
						collManager.recordLocation(cdw, buildPayload(1, dhZ2, 0));
					}				
				}				
			}
			rotateFile();
			if(isStarted()) 
				if(collManager.getCachedCount() == 0) 
					stop();
			if (failCount >= maxFailures)
				stop();
		}		
		catch(Throwable e)
		{
			e.printStackTrace();
			ErrorReporter.report(e, "TBTControl", "up(int iSize)");
		}		
	}
	
	private void setCollSize2() 
	{
		if(isStarted()) 
			try
			{
				collManager.setCollectorSize(768);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				ErrorReporter.report(e, "TBTControl", "setCollSize()");
			}		
	}
	
	private String buildPayload(int dhPTM, int dhZ2, int dhS2) throws Exception
	{
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("e", dhPTM);  
		jsonObj.put("d", dhZ2);    		
		jsonObj.put("u", dhS2);
		return jsonObj.toString();
	}
		
	private String doUpload(byte[] dataToZip, Context context) throws Exception
	{
		NetworkInfo netInfo = getActiveNetwork(context);
		int errorCode = -1;
		if(netInfo != null)
			errorCode = getNetworkType(netInfo);
		if(errorCode == -1)
			return null;
		byte[] data = new byte[0];
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(uploadUrl);
		HttpClient client = HttpClient.create(false);		
		boolean bUploaded = false;	
		String s = "";
		final int upTimes = 3;
		int upCounter = 0;
		// up to three attempts until a response arrives
		while(upCounter < upTimes && !bUploaded)		
		try
		{
			DebugLog.log("up|", sbURL.toString());
			DebugLog.log("up|hex#", toHex(dataToZip));
			DebugLog.log("up|gz req");
			
			Map<String,String> headerParam = new HashMap<String,String>();
	        HttpRequest request = new HttpRequest();
	        headerParam.clear();
	        headerParam.put("Content-Type", "application/octet-stream");
	        headerParam.put("gzipped", "1");
	        request.setHeaders(headerParam);
	        request.setUrl(sbURL.toString());
	        request.setBody(gzip(dataToZip));
	        request.setTag(DeviceInfoProvider.getDeviceInfo(this.context));
	        data = client.execute(request);
				
			s = new String(data, "utf-8");
			if (s != null)
				bUploaded = true;			
		}
		catch(HttpException e)
		{			
			e.printStackTrace();
			ErrorReporter.report(e, "TBTControl", "uploadDataAcquired(byte[] ba, Context ctx)");
			if (s != null)
				bUploaded = true;
		}
		finally
		{			
			upCounter++;
		}
		sbURL.delete(0, sbURL.length());
		sbURL = null;	
		s = s.equals("") ? null : s;
		return s;
	}
	
	private void saveHistory() 
	{
		if(context == null || uploadHistory[0] == 0)
			return;
		SharedPreferences sp = null;
		sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		if(sp == null)
			return;
		StringBuilder sb = new StringBuilder();
		for(int after = 0; after < uploadHistory.length; after++)
			sb.append(uploadHistory[after]).append(",");
		try
		{
			sb.deleteCharAt(sb.length() - 1);
			String s = StringCodec.encode(sb.toString().getBytes("utf-8"));
			sp.edit().putString(historyKey, s).apply();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			ErrorReporter.report(t, "TBTControl", "setColUpHist()");
		}
		sb.delete(0, sb.length());
		sb = null;
	}

	private static long elapsedTime()
	{
		return SystemClock.elapsedRealtime();
	}

	
	private synchronized String formatTime(long iTime, String sFormatStr) 
	{
		String s = "NULL";
		if(TextUtils.isEmpty(sFormatStr)) { sFormatStr = "yyyy-MM-dd HH:mm:ss";}		
		if(dateFormat == null) {
			try 
			{
				dateFormat = new SimpleDateFormat(sFormatStr, Locale.CHINA);			
			} 
			catch (Throwable t) 
			{
		
			}
		}
		else
				dateFormat.applyPattern(sFormatStr);
		if(iTime <= 0)	{iTime = currentTime();}
		if(dateFormat != null)	{s = dateFormat.format(new Long(iTime));}
		return s;
	}

	private long currentTime() 
	{
		return System.currentTimeMillis();
	}
	
	private NetworkInfo getActiveNetwork(Context context) 
	{
		ConnectivityManager cm = null;
		NetworkInfo ni = null;
		cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
			ni = cm.getActiveNetworkInfo();
		return ni;
	}
	

	private String toHex(byte[] dataToZip) 
	{
		StringBuffer sb = new StringBuffer();
		for(int after = 0; after < dataToZip.length; after++)
		{
			String s = Integer.toHexString(dataToZip[after]);
			if(s.length() == 1 )
			{
				s = "0" + s;
			}
			sb.append(" ").append(s);
		}
		return sb.toString();
	}
	
	private byte[] gzip(byte[] dataToZip) 
	{
		byte[] data = null;
		ByteArrayOutputStream out = null;
		try 
		{ 
			out = new ByteArrayOutputStream();
			GZIPOutputStream gzout = null;
			
			gzout = new GZIPOutputStream(out);		
			gzout.write(dataToZip);
			gzout.close();
			
			data = out.toByteArray();
			
			out.close();			
			out = null;
 
		} 
		catch (Throwable ex) 
		{ 
			DebugLog.log("gz error");
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				out = null;				
			}			
		}

		if(data != null)
			return data;
		else
		return new byte[0];	
	}

}
