package com.evrivel.mobile.eossdk;

/**
 * Classes corresponding to resources
 */
public final class R
{
	/**
	 * Class corresponding to resources from xml folder
	 */
	public static final class xml
	{
		/**
		 * Resource: xml/eossdk_backup_rules
		 */
		public static int eossdk_backup_rules = 2131886084;
	}
	/**
	 * Class corresponding to resources from string folder
	 */
	public static final class string
	{
		/**
		 * Resource: string/eos_login_protocol_scheme
		 */
		public static int eos_login_protocol_scheme = 2131689570;
	}
	/**
	 * Class corresponding to resources from drawable folder
	 */
	public static final class drawable
	{
		/**
		 * Resource: drawable/close_24px
		 */
		public static int close_24px = 2131165272;
	}
};
