/*
 * Static helpers for sharing: duration text, sampled bitmap decoding, share folders under external
 * storage, file categories by MIME type, IP lookups and network checks. recordTransfer updates a
 * peer's TransferProfile in the background and hands it to AppHelper.saveTransferProfile, while
 * getTransferSizes sums the profiles that AppHelper.transferProfiles returns. Item lists are
 * Java-serialized by writeTransferList and read back by readTransferList through a class filter.
 * The shared dateFormat is locked on each use, and both history updates and the hotspot lookup
 * lock ShareUtils.class.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import app.backup.BackupPreferences;
import app.core.tasks.ui.AppIconLoader;
import app.core.tasks.ui.FileUtils;

import b.w.AppHelper;

import d.c.a.model.TransferEntry;
import d.c.a.model.TransferItem;
import d.c.a.model.TransferProfile;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShareUtils {
	
	/**
	 * Absolute path of the primary external storage, read once when the class loads; every share
	 * folder is built beneath it.
	 */
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static String formatDuration(final long duration) {
		
		// Hours wrap at 24 and only the milliseconds get three digits: 3,723,004 ms gives
		// "01:02:03:004", while 25 hours gives "01:00:00:000".
		return	String.format("%02d:%02d:%02d:%03d", TimeUnit.MILLISECONDS.toHours(duration) % 24, TimeUnit.MILLISECONDS.toMinutes(duration) % 60, TimeUnit.MILLISECONDS.toSeconds(duration) % 60, duration % 1000);
	}
	
	/**
	 * Reads the file twice: the first pass gets only the dimensions, and the second decodes the
	 * pixels with the chosen inSampleSize. Returns null on an I/O error or when memory runs out.
	 */
	public static Bitmap decodeSampledBitmap(File pictureFile, int recommendedSize) {
		try {
			int scale = 1;

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream inpStream = new FileInputStream(pictureFile);
			// pictureFile is a File
			BitmapFactory.decodeStream(inpStream, null, o);
			inpStream.close();

			// If the bounds pass could not read the image, these are -1, so the loop stops at once
			// and scale stays 1.
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int power = 1;
			// Halves both sides while each half stays at or above recommendedSize; for 4000x3000
			// and 500, this stops at 1000x750 with power 4.
			while (true) {
				if (width_tmp / 2 >= recommendedSize && height_tmp / 2 >= recommendedSize) {
					width_tmp /= 2;
					height_tmp /= 2;
					power *= 2;
				} else {
					break;
				}
			}
			// Backs off one halving, so the 4000x3000 example decodes with scale 2 to about
			// 2000x1500; when only one halving was possible, scale is 1 and the image decodes at
			// full size.
			if (power >= 2) {
				scale = power / 2;
			} else {
				scale = power;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			inpStream = new FileInputStream(pictureFile);
			// pictureFile is a File
			Bitmap bitmp;
			try {
				bitmp = BitmapFactory.decodeStream(inpStream, null, o2);
			} finally {
				inpStream.close();
			}
			return bitmp;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} catch (OutOfMemoryError e2) {
			System.out.println("<<<checking RegUtility.decodeFile() " + e2);
			return null;
		}

	}
	
	/**
	 * Shared "dd-MM-yyyy" formatter for history date keys; SimpleDateFormat is not thread-safe, so
	 * every use in this class synchronizes on it.
	 */
	public static final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Returns null and prints the stack trace when the text does not match "dd-MM-yyyy".
	 */
	public static Date parseDate(final String dateString) {
		
		Date date = null;
		try {
			synchronized (dateFormat) {
				date = dateFormat.parse(dateString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns external storage/SHAREall/folderName, creating any missing directories on the way.
	 */
	public static File getShareDir(final String folderName) {
		
		final File dir = new File(externalStorageDir + File.separator + "SHAREall" + File.separator + folderName);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * Maps a file to one of six category names by the MIME type of its lowercased extension.
	 * Checks run in order, so "application/pdf" lands in Documents, and an unknown or missing
	 * extension falls to Other.
	 */
	public static String getFileCategory(final File f) {
	    String ext="";
	    String type="";

	    MimeTypeMap mime = MimeTypeMap.getSingleton();
	    //get the file's extension
	    ext = getExtension(f.getName());
	    //get the file type
	    type = mime.getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
	    
	    if (type != null) {
            if (type.contains("image")) {
            	return "Images";
            } else if (type.contains("video")) {
            	return "Videos";
            } else if (type.contains("audio")) {
            	return "Audios";
            } else if (type.contains("application/vnd.android.package-archive")) {
            	return "Apps";
            } else if (type.contains("text") || type.contains("pdf")) {
            	return "Documents";
            } else {
            	return "Other";
            }
    	} else {
            return "Other";
        }
	}
	/**
	 * Returns the first four-byte (IPv4) address on an interface that is up, has a hardware
	 * address and is not loopback, virtual or point-to-point. IPv6 addresses are skipped, and null
	 * is returned when nothing qualifies.
	 */
	public static String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            if(!intf.isLoopback() && !intf.isVirtual() && intf.isUp() && !intf.isPointToPoint() && intf.getHardwareAddress()!=null){
	            	for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	            		InetAddress inetAddress = enumIpAddr.nextElement();
	            		byte[] ipAddrVal = inetAddress.getAddress();
	            		if(ipAddrVal.length==4){
	            			return inetAddress.getHostAddress();
	            		}
	                }
	            }
	        }
	    } catch (Throwable ex) {
	        // sneakyThrow never returns; this throw only satisfies the compiler, and the original
	        // exception, checked or not, reaches the caller undeclared.
	        throw sneakyThrow(ex);
	    }
	    return null;
	}
	/**
	 * Returns two strings from FileUtils.formatSize, sent first and then received. An entry counts
	 * as sent when its peerName equals this device's user name, which is how recordTransfer marks
	 * outgoing entries; null or empty profiles, date lists and entries are skipped.
	 */
	public static String[] getTransferSizes(final Context context) {

		final List<TransferProfile> profiles = AppHelper.transferProfiles(context);
		long recSize = 0, sentSize = 0;
		
		if (profiles != null && profiles.size() > 0) {
			final String userName = BackupPreferences.getInstance(context).getUserName();
			for (final TransferProfile profile : profiles) {
				
				if(profile.historyByDate == null || profile.historyByDate.size() <= 0){
					continue;
				}
				
				final Collection<List<TransferEntry>> entriesByDate = profile.historyByDate.values();
				if(entriesByDate.size() <= 0){
					continue;
				}
				
				for(List<TransferEntry> entries : entriesByDate){
					if(entries != null && entries.size() > 0) {
						for (TransferEntry entry : entries) {
							if (entry == null) {
								continue;
							}
							final String peerName = entry.peerName;
							final long size = entry.sizeBytes;
							if(peerName.equals(userName)) {
								sentSize += size;
							} else {
								recSize += size;
							}
						}
					}
				}
			}
		}
		
		// the stored sizes are the progress totals, which count bytes x 100
		final long[] sizes = new long[] {sentSize/100, recSize/100};
		return new String[] {FileUtils.formatSize(sizes[0]),FileUtils.formatSize(sizes[1])};
	}
	/**
	 * An empty or "NA" stored path means no custom picture. A one-character value names a bundled
	 * drawable, such as share_user_icon_3, and anything longer loads the saved picture through
	 * AppIconLoader.
	 */
	public static Bitmap getUserIconBitmap(final Context acity) {
		final BackupPreferences mainPreferences = BackupPreferences.getInstance(acity);
		String imagePath = mainPreferences.getUserImagePath();
		Bitmap userIcon = null;
		if(!imagePath.equals("") && !imagePath.equals("NA")) {
			if(imagePath.length() <= 1) {
				final Resources res = acity.getResources();
				final int resID = res.getIdentifier("share_user_icon_" + imagePath , "drawable", acity.getPackageName());
				return BitmapFactory.decodeResource(acity.getResources(), resID);
			}
			userIcon = new AppIconLoader(acity).getProfilePicture();
		}
		
		// Falls back to the bundled share_user_icon_1 drawable when no picture was chosen or
		// loading returned null.
		if(userIcon == null) {
			final Resources res = acity.getResources();
			final int resID = res.getIdentifier("share_user_icon_" + 1 , "drawable", acity.getPackageName());
			userIcon = BitmapFactory.decodeResource(acity.getResources(), resID);
		}
		return userIcon;
	}
	public static boolean isQOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
	}
	public static boolean isLollipopOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}
	
	
	/**
	 * Takes the text after the last dot only when that dot comes after the last slash or
	 * backslash: "a.tar.gz" gives "gz", "dir.v2/file" gives "", and null gives null.
	 */
	private static String getExtension(final String fileName) {
		
		if (fileName == null) {
			return null;
		}
		
		final int lastUnixPos = fileName.lastIndexOf('.');
		final int lastWindowsPos = fileName.lastIndexOf('\\');
		final int indexOfLastSeparator = Math.max(fileName.lastIndexOf('/'), lastWindowsPos);
		final int extensionPos = lastUnixPos > indexOfLastSeparator ? lastUnixPos : -1;
		return extensionPos == -1 ? "" : fileName.substring(extensionPos + 1);
	}
	
	/**
	 * Writes the bitmap as PNG to SHAREall/.Profiles/profile.png, removing any earlier file first.
	 * Errors are only printed, so the returned File may be missing or incomplete when writing
	 * failed.
	 */
	public static final File saveProfileImage(final Bitmap bmp) {

		final File newFile = new File(ShareUtils.getShareDir(".Profiles"), "profile.png");

		if (newFile.exists()) {
			newFile.delete();
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(newFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return newFile;
	}
	/**
	 * Serializes the whole list as one object into SHAREall/.Profiles/fileName, replacing any
	 * existing file, and returns null when any step throws.
	 */
	public static File writeTransferList(final ArrayList<TransferItem> outputList, final String fileName) {

		try {
			final File outFile = new File(ShareUtils.getShareDir(".Profiles"), fileName);

			if (outFile.exists()) {
				outFile.delete();
			}
			final FileOutputStream fOut = new FileOutputStream(outFile);
			try {
				// Closing the object stream flushes its buffered bytes to the file; the finally
				// block still closes the file stream when writeObject throws.
				final ObjectOutputStream out = new ObjectOutputStream(fOut);
				out.writeObject(outputList);
				out.close();
			} finally {
				fOut.close();
			}
			return outFile;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs on a pool thread and returns at once. The profile stored under peerName is decoded with
	 * Gson, or a new one is made when it is missing or unreadable. Its name, note and date are
	 * overwritten, and the new entry goes to the front of today's date bucket before the profile
	 * is saved.
	 */
	public static void recordTransfer(final Context context, final boolean isSend, final String peerName, final String otherProfile, final long size, final List<String> files){
		
		new AsyncTask<Context, Void, Void>() {

            @Override
            protected Void doInBackground(final Context... params) {
            	
                final Context context = params[0];
                final BackupPreferences mainPreferences = BackupPreferences.getInstance(context);
                final String mainDevice = mainPreferences.getUserName();
                // Direction is kept in two fields: with local name A and peer B, a send stores
                // peerName A and fileName B, and a receive stores peerName B and fileName A;
                // getTransferSizes splits sent from received by peerName.
                String destinationDevice = isSend ? mainDevice : peerName;
                String otherDevice = mainDevice;
                final String description = otherProfile;
                
                if (isSend) {
					otherDevice = peerName;
				}
                
                final String filePref = "prefs_share_it_transfer";
                final SharedPreferences sharedPrefs = context.getSharedPreferences(filePref, Context.MODE_PRIVATE);
                TransferProfile profile = null;
                // Holding the class lock across read, change and save stops two background records
                // for one peer from both loading the old profile and one overwriting the other's
                // entry.
                synchronized (ShareUtils.class) {
                if (sharedPrefs.contains(peerName)) {
                    try { 
                    	final Gson converter = new Gson();
                    	final String jsonObj = sharedPrefs.getString(peerName, null);
                        profile = (TransferProfile) converter.fromJson(jsonObj, TransferProfile.class);
                    } catch (Exception e) {
                        profile = null;
                        e.printStackTrace();
                    }
                }

                if (profile == null) {
                    profile = new TransferProfile();
                }

                final Date now = Calendar.getInstance().getTime();
                final String strDate;
                synchronized (dateFormat) {
                    strDate = dateFormat.format(now);
                }

                profile.name = peerName;
                profile.note = description;
                profile.date = strDate;

                Map<String, List<TransferEntry>> entryMap = profile.historyByDate;
                List<TransferEntry> entries = null;
                if (entryMap == null) {
                	entryMap = new HashMap<String, List<TransferEntry>>();
                } else {
                    entries = entryMap.get(strDate);
                }
                if (entries == null) {
                	entries = new ArrayList<TransferEntry>();
                }

                final TransferEntry entry = new TransferEntry();
                entry.files=files;
                entry.sizeBytes = size;
                entry.date = strDate;
                entry.peerName = destinationDevice;
                entry.fileName = otherDevice;
                entry.description = description;
                // files must be non-null, since its size becomes the entry's file count.
                entry.fileCount = files.size();
                entries.add(0, entry);

                 // new transfers to top
                entryMap.put(strDate, entries);
                profile.historyByDate = entryMap;
                AppHelper.saveTransferProfile(context, profile, peerName);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }
	
	/**
	 * Deserialization is limited to ArrayList and TransferItem by resolveClass. Any other class
	 * raises InvalidClassException, which, like a missing file or corrupt data, is printed and
	 * gives a null result.
	 */
	public static ArrayList readTransferList(final File file) {

		ObjectInputStream input = null;
		FileInputStream fileIn = null;
		ArrayList<TransferItem> itemList = null;
		try {
			fileIn = new FileInputStream(file);
			input = new ObjectInputStream(fileIn) {
				@Override
				protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					final String name = desc.getName();
					if (!name.equals(ArrayList.class.getName()) && !name.equals(TransferItem.class.getName())) {
						throw new InvalidClassException(name, "Unexpected class in transfer list");
					}
					return super.resolveClass(desc);
				}
			};
			itemList = (ArrayList<TransferItem>) input.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileIn != null) {
				try {
					fileIn.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return itemList;
	}
	
	/**
	 * Returns the DHCP server address of the current Wi-Fi link as dotted text, but only when that
	 * link is available and connected or connecting. The controller must also report connection
	 * info, the supplicant must be CONNECTED or obtaining an address, and isAppNetwork must accept
	 * the SSID or the extra info. Every other path returns null.
	 */
	public static final String getHotspotIp(final Context mainActivity, final WifiController wifiController){
		String hotspotIp = null;
		
		synchronized (ShareUtils.class) {
			synchronized (ShareUtils.class) {
				
				final ConnectivityManager mgr = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(mgr != null){
					NetworkInfo currentNetworkInfo = null;
					
					boolean isWiFiNetwork = false;
					// From Lollipop on, scans all networks for the first Wi-Fi one; older versions
					// ask for the Wi-Fi network by type.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
						currentNetworkInfo = null;
						
						final Network[] networks = mgr.getAllNetworks();
						for (Network network : networks) {
							final NetworkInfo tempNetworkInfo = mgr.getNetworkInfo(network);
							if(tempNetworkInfo != null){
								final String typeName = tempNetworkInfo.getTypeName();
								if(tempNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
									currentNetworkInfo = tempNetworkInfo;
									break;
								}
							}
						}
					}else{
						currentNetworkInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					}
					
					if(currentNetworkInfo != null){
						isWiFiNetwork = currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
					}else{
						return hotspotIp;
					}
					
					if(isWiFiNetwork){
						if(currentNetworkInfo.isAvailable() && (currentNetworkInfo.getState() != NetworkInfo.State.DISCONNECTED) && (currentNetworkInfo.getState() != NetworkInfo.State.DISCONNECTING) && currentNetworkInfo.isConnectedOrConnecting()){
							final String extraInfo = currentNetworkInfo.getExtraInfo();
								WifiInfo wifi;
								
								if(wifiController == null || (wifi = wifiController.getConnectionInfo()) == null){
									return hotspotIp;
								}
								
								final NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifi.getSupplicantState());
								// Uses the BSSID when there is no SSID, so isAppNetwork still gets
								// an identifier.
								final String ssid = wifi.getSSID() != null ? wifi.getSSID() : wifi.getBSSID();
								
								
								if(state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR){
									if(wifiController.isAppNetwork(ssid) || wifiController.isAppNetwork(extraInfo)){
										int ipAddress=wifiController.wifiManager.getDhcpInfo().serverAddress;
										if(ipAddress == 0) {
											return hotspotIp;
										}
										String hotspotIp2 = "";
										hotspotIp2 += (ipAddress & 0xFF) + ".";
										// then move on 2 next value - shift of 8
										hotspotIp2 += ((ipAddress >> 8) & 0xFF) + ".";
										// then move on 3rd - shift of 16
										hotspotIp2 += ((ipAddress >> 16) & 0xFF) + ".";
										// then move on 4th and last value - shift of 24
										hotspotIp2 += (ipAddress >> 24) & 0xFF;
										hotspotIp=hotspotIp2;
										return hotspotIp;
									}else {
										return hotspotIp;
									}
								}
						}
					}
				}
			}
		}
		return hotspotIp;
	}
	
	public static final boolean isGpsEnabled(final Context context) {
		
		final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// True only when a LocationManager exists and the GPS provider is switched on.
		final boolean enabled = (locationManager != null) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return enabled;
	}
	/**
	 * Finds the first mobile-type network, scanning all networks from Lollipop on and asking by
	 * type before that. Returns false when there is none or it is not connected.
	 */
	public static boolean isMobileConnected(final Context context){
		
		boolean onMbl = false;
		final ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentNetworkInfo = null;
		
		final int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP){
			
			final Network[] networks = mgr.getAllNetworks();
			for (final Network network : networks) {
				final NetworkInfo tempNetworkInfo = mgr.getNetworkInfo(network);
				if(tempNetworkInfo != null){
					final int type = tempNetworkInfo.getType();
					final boolean isMobile = type == ConnectivityManager.TYPE_MOBILE;
					if(isMobile){
						currentNetworkInfo = tempNetworkInfo;
						break;
					}
				}
			}
		}else{
			currentNetworkInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		}
		if(currentNetworkInfo != null && currentNetworkInfo.isConnected()){
			onMbl = true;
		}
		return onMbl;
	}

	// Rethrows the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// Returning RuntimeException lets callers write throw sneakyThrow(ex); the cast to T is
		// erased, so nothing is checked at run time and the throwable propagates unchanged.
		throw (T) thrown;
	}
}
