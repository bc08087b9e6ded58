/*
 * Scan callback that files each finished result's children into a CleanManager category chosen by
 * the extension of its first child's path, then sets junkDone and calls notifyIfComplete.
 */
package junk.clean;

import java.util.ArrayList;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

public class FileTypeCleanCallback implements ScanCallback
{

	public FileTypeCleanCallback(CleanManager cleaner)
	{
		this.cleaner = cleaner;
	}

	

	@Override
	public void onStart()
	{
		
	}

	@Override
	public void onProgress(JunkItem junk)
	{
		System.out.println("JunkCleanActivity.onProgress "+junk.path);
	}

	@Override
	public void onFinish(ArrayList<JunkItem> items)
	{
		System.out.println("JunkCleanActivity.onFinish size "+items.size());
		for( JunkItem junkItem :items)
		{
			// Each item needs a non-empty children list; endsWith is case-sensitive, so
			// "/sdcard/a.TMP" lands in 0 while "/sdcard/a.temp" lands in 3.
			String path=junkItem.children.get(0).path;
			System.out.println("JunkCleanActivity.onFinish "+path);
			// Pick the category from the file extension (0 when none matches).
			int it=0;
			if(path.endsWith(".apk"))it=2;
			else if(path.endsWith(".log"))it=4;
			else if(path.endsWith(".tmp")||path.endsWith(".temp"))it=3;
			JunkCategory pc=cleaner.categories.get(it);
			pc.items.addAll(junkItem.children);
			pc.count=pc.items.size();
			// The parent's size, not each child's, goes into the bucket total.
			pc.totalSize+=junkItem.size;
			 System.out.println("JunkCleanActivity.on "+pc.index+" "+pc.items.size());
			}
		cleaner.junkDone=true;
			cleaner.notifyIfComplete();
	}
	
	public final CleanManager cleaner;
	
}
