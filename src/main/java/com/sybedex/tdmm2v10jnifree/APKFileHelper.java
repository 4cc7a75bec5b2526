package com.sybedex.tdmm2v10jnifree;

import android.content.Context;

/**
 * Process-wide holder of the context through which files of the application package are read.
 */
public class APKFileHelper
{
	private static APKFileHelper instance;

	private Context context;

	public static APKFileHelper getInstance()
	{
		if (instance == null)
			instance = new APKFileHelper();
		return instance;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
}
