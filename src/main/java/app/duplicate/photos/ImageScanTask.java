/*
 * Walks a directory tree in the background, finds image files by extension and reads each one's
 * EXIF date. Photos in the same directory taken within about five seconds of each other are
 * grouped. Each group of two or more goes to the listener through onGroupFound, and progress is
 * reported along the way. onFinished is called at the end with the count and total size of every
 * image seen. Photo carries the keep and checked flags that the adapter and result handler set
 * later; Section is a named list of photos.
 */
package app.duplicate.photos;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class ImageScanTask extends AsyncTask {
	/**
	 * count and totalSize cover every matched image file, grouped or not; groupCount feeds
	 * computeProgress.
	 */
	public int count = 0;
	public long totalSize = 0;
	public int groupCount = 0;
	/**
	 * Queue of directories still to visit; taking from the front makes the walk breadth-first.
	 */
	public ArrayList<String> pendingDirs = new ArrayList<>();
	public ScanListener listener = null;

	public ImageScanTask(ScanListener listener, Context context) {
		this.listener = listener;
	}

	public static class Photo implements Comparable {

		public long size = 0;
		public String path;
		public String dateText;
		public String label;
		public Long timestamp = Long.valueOf(0);
		public boolean keep;
		public boolean checked;

		public Photo(String path, String label, String dateText, long size) {
			this.dateText = dateText;
			this.path = path;
			this.size = size;

			try {
				// timestamp stays 0 when the label is null or does not parse, and the grouping
				// loop skips such photos.
				this.timestamp = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(label).getTime();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}

		@Override
		public int compareTo(Object another) {
			// Orders unkept photos before kept ones; photos with the same flag compare as equal.
			return (keep ? 1 : 0) - (((Photo) another).keep ? 1 : 0);
		}
	}

	public static class Section {

		public ArrayList<Photo> photos;
		public String name;

		public Section(String name, ArrayList<Photo> photos) {
			this.name = name;
			this.photos = photos;
		}
	}

	public interface ScanListener {
		void onPhotoFound(String path, long size);

		void onGroupFound(Section section);

		void onFileScanned(String currentPath, int do_not_use_it);

		void onProgress(double progress);

		void onFinished(int imageCount, long totalSize);
	}

	/**
	 * Maps a growing counter onto a fraction below 1 as 2·atan(x)/π. Up to 100 the argument is
	 * 0.02g − 0.0001g², which reaches 1 at g = 100 for a result of 0.5; g = 50 gives atan(0.75),
	 * about 0.41. Above 100 the argument is 0.01g, so g = 101 gives about 0.503 and the value
	 * keeps rising toward 1.
	 */
	public final double computeProgress(int groupCount) {

		double ratio;

		if (groupCount <= 100) {

			ratio = 0.00 * (double) groupCount - 0.0001 * (double) groupCount * (double) groupCount + 0.02 * (double) groupCount;
			ratio = Math.atan(ratio);

		} else {
			ratio = Math.atan(0.01 * (double) groupCount);
		}

		return (2.0 * ratio) / (Math.PI);
	}

	@Override
	public Object doInBackground(Object[] objects) {
		// Only the first path passed to execute is scanned.
		String[] dirs = (String[]) objects;
		if (dirs.length > 0) {
			String root = dirs[0];
			pendingDirs.add(root);

			while (pendingDirs.size() > 0) {
				String path = pendingDirs.remove(0);

				File dir = new File(path);
				// Hidden directories, the root included, are skipped with everything under them;
				// hidden files are not skipped.
				if (dir.isDirectory() && dir.isHidden()) {
					continue;
				}
				if (listener != null) listener.onFileScanned(dir.getAbsolutePath(), 0);

				// Candidates are collected per directory, so a group never spans two directories.
				ArrayList<Object> filter = new ArrayList<>();
				if (dir.isDirectory()) {

					File[] files = dir.listFiles();
					if (files != null) {
						int fileSet = 0;

						for (File file : files) {

							if (file.isDirectory()) {
								pendingDirs.add(file.getAbsolutePath());

							} else {
								String name = file.getName();
								String extension = "";
								int index = 0;
								// The extension is the text after the last dot, lower-cased:
								// "IMG.JPG" gives "jpg", and a name with no dot gives an empty
								// string.
								if (name != null && (index = name.lastIndexOf(".")) != -1) {
									extension = name.substring(index + 1).toLowerCase();
								}

								boolean found = false;
								if (extension != null) {
									if (extension.equals("jpg") || extension.equals("gif") ||
											extension.equals("png") || extension.equals("jpeg") ||
											extension.equals("bmp") || extension.equals("wbmp") ||
											extension.equals("ico") || extension.equals("jpe")) {
										found = true;
									}
								}

								if (found) {

									String label = null;
									try {
										label = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME);
									} catch (Exception err) {
										err.printStackTrace();
									}

									// EXIF DateTime format: yyyy:MM:dd HH:mm:ss
									String[] dateFormats = {"yyyy:MM:dd HH:mm:ss", "yyyy:MM:dd HH:mm::ss"};
									// With no EXIF date, both parses throw and dateText stays
									// null, so the add below leaves the photo out. A label that
									// neither format parses is kept as raw text.
									String dateText = label;

									for (int i = 0; i < dateFormats.length; i++) {
										try {
											SimpleDateFormat format = new SimpleDateFormat(dateFormats[i]);
											Date date = format.parse(label);

											SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
											Calendar calendar = Calendar.getInstance();
											calendar.setTimeInMillis(date.getTime());
											dateText = targetFormat.format(calendar.getTime());

										} catch (Exception err) {
											err.printStackTrace();
											continue;
										}
										break;
									}

									try {
										// The label is read again for the Photo constructor, which
										// turns it into the timestamp.
										label = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME);
									} catch (Exception err) {
										err.printStackTrace();
										label = null;
									}
									System.out.println("DuplicateImageFindTask._parseDirectory " + dateText);

									long size = file.length();
									totalSize += size;
									count++;
									fileSet++;

									// Every fifth image within a directory advances groupCount by
									// one and reports progress.
									if (fileSet == 5) {
										groupCount++;
										if (listener != null) {
											listener.onPhotoFound(file.getAbsolutePath(), file.length());
											listener.onProgress(computeProgress(groupCount));
										}
										fileSet = 0;
									}
									if (dateText != null)
										filter.add(new Photo(file.getAbsolutePath(), label, dateText, size));
								}
							}
						}
					}
				}

				// Sort files by date stamp.
				Object[] files = filter.toArray();
				// Sorted by ascending timestamp, so undated photos with timestamp 0 come first.
				Arrays.sort(files, new DateComparator());

				// Put similar images in a group
				if (files.length > 1) {
					Photo previousFile = (Photo) files[0];
					ArrayList<Photo> photoList = new ArrayList<>();
					photoList.add(previousFile);

					int fileSet = 0;
					for (int i = 1; i < files.length; i++) {
						Photo file = (Photo) files[i];
						if (listener != null)
							listener.onPhotoFound(file.path, file.size);

						fileSet++;

						// Every 18 photos in the grouping pass add 18 to groupCount, report
						// progress and pause for 1 ms.
						if (fileSet == 18) {
							groupCount += 18;
							if (listener != null) {
								listener.onProgress(computeProgress(groupCount));
							}
							try {
								Thread.sleep(1);
							} catch (InterruptedException err) {
								err.printStackTrace();
							}
							fileSet = 0;
						}
						// Undated photos join no group and do not become the reference for the
						// next photo.
						if (file.timestamp == 0) continue;

						// Only combine images taken less than 5.1 seconds after the previous one
						if (file.timestamp - previousFile.timestamp < 5100) {
							// Gaps are measured to the previous photo, so groups chain: shots at
							// 0, 4 and 8 s form one group although the first and last are 8 s
							// apart.
							photoList.add(file);
						} else {
							if (listener != null && photoList.size() > 1) {
								// A closed group takes previousFile's date, which is its last
								// photo; groups of one photo are dropped.
								listener.onGroupFound(new Section(previousFile.dateText, photoList));
							}
							photoList = new ArrayList<>();
							photoList.add(file);
						}
						previousFile = file;
					}

					// The final group is named after its first photo's date.
					if (listener != null && photoList.size() > 1) {
						Photo photo = photoList.get(0);
						Section section = new Section(photo.dateText, photoList);
						System.out.println("DuplicateImageFindTask._parseDirectory " + photo.label);
						listener.onGroupFound(section);
					}
				}
			}
		}

		if (listener != null) listener.onFinished(count, totalSize);
		return 0l;
	}

	public class DateComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			Photo p1 = (Photo) o1;
			Photo p2 = (Photo) o2;
			return p1.timestamp.compareTo(p2.timestamp);
		}
	}
}
