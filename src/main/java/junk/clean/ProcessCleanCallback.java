/*
 * Scan callback that appends finished results to category 0 of the shared CleanManager, adds each
 * item's size to its totalSize, then sets cacheDone and calls notifyIfComplete.
 */
package junk.clean;

import java.util.ArrayList;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

public class ProcessCleanCallback implements ScanCallback
 {
	@Override
	public void onStart()
	{
		 
	}

	@Override
	public void onProgress(JunkItem junk)
	{
		 
	}

	@Override
	public void onFinish(ArrayList<JunkItem> items)
	{
		JunkCategory pc=cleaner.categories.get(0);
		pc.items.addAll(items);
		pc.count=pc.items.size();
		// Only the sizes of the top-level items are added.
		for(JunkItem ju:items)
		pc.totalSize+= ju.size;
		
				cleaner.cacheDone=true;
				cleaner.notifyIfComplete();
	}
	
	public final CleanManager cleaner;

	public ProcessCleanCallback(CleanManager cleaner)
	{
		this.cleaner=cleaner;
	}


	
}
