/*
 * Holds the groups a scan found and the totals ScanResultHandler computes from them when the scan
 * finishes; ResultCallback is the callback type that handler receives.
 */
package app.duplicate.photos;

import java.util.ArrayList;
import java.util.List;

public class DuplicateResult {
	public List<ImageScanTask.Section> groups = new ArrayList<>();
	public int duplicateCount;
	public long duplicateSize;
	public int totalPhotos;

	public DuplicateResult() {
	}

	public interface ResultCallback {
		void showNotification(String text);
	}

}
