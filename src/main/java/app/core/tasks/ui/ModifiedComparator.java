package app.core.tasks.ui;

import java.io.File;
import java.util.Comparator;

/** Compares last modified date of the two files. The newer the file is - the higher is it in the list */
public final class ModifiedComparator implements Comparator
{
	/**
	 * Raw Comparator: any argument that is not a File throws ClassCastException. Files with equal
	 * times compare as 0.
	 */
	@Override
	public int compare(Object object1, Object object2)
	{
		File file1 = (File)object1;
		File file2 = (File)object2;

		if (file1.lastModified() > file2.lastModified())
			return -1;
		else
		if (file1.lastModified() < file2.lastModified())
			return 1;
		else
			return 0;
	}
}
