/*
 * Scan callback that merges finished cache results into category 1 of the shared CleanManager,
 * adds their sizes to its total, sets processDone and calls notifyIfComplete so the final report
 * can run.
 */
package junk.clean;

import java.util.ArrayList;
import java.util.Collections;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

public class CacheCleanCallback implements ScanCallback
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
		JunkCategory pc=cleaner.categories.get(1);
		pc.items.addAll(items);
		pc.count=pc.items.size();
		System.out.println("JunkCleanActivity.onFinish "+pc.items.size()+" "+pc.count);
		// Sorting and then reversing leaves the list in descending JunkItem natural order.
		Collections. sort(pc.items);
		Collections. reverse(pc.items);
		for(JunkItem ju:items)
		pc.totalSize+= ju.size;
		
				cleaner.processDone=true;
				cleaner.notifyIfComplete();
	}
	
	public final CleanManager cleaner;

	public CacheCleanCallback(CleanManager cleaner)
	{
		this.cleaner=cleaner;
	}
	
	
}
