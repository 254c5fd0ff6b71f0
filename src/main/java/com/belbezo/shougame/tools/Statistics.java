/*
 * Defines short constants that are used as statistics identifiers. Each value is distinct, so any
 * one of them names a single counter wherever these identifiers are compared or stored.
 */
package com.belbezo.shougame.tools;

/** 统计 */
public class Statistics {

	/** 10000 */
	public static final short STA_G10000 = 59;

	/** 38888 */
	public static final short STA_G38888 = 60;

	/** 88888 */
	public static final short STA_G88888 = 61;

	public static final short STA_JJLB = 55;

	public static final short STA_WQLB = 57;

	public static final short STA_YDFH = 58;

	public static final short STA_YJMJ = 62;

	 /**
	  * From here the values run one apart, 137 through 157, with one value for each constant, so a
	  * new constant needs a number that no other constant here already uses.
	  */
	 public static final short STA_SCJM = 137;

	 public static final short STA_WQJM = 138;

	 public static final short STA_GJDJ = 139;

	 public static final short STA_FYDJ = 140;

	 public static final short STA_NQDJ = 141;

	 public static final short STA_QTDJ = 142;

	 public static final short STA_GGDJ = 143;

	 public static final short STA_MBDJ = 144;

	 public static final short STA_FBDJ = 145;

	 public static final short STA_SJGDJ = 146;

	 public static final short STA_PDGDJ = 147;

	 public static final short STA_DCZDJ = 148;

	 public static final short STA_QTCN = 149;

	 public static final short STA_GGCN = 150;

	 public static final short STA_MBCN = 151;

	 public static final short STA_FBCN = 152;

	 public static final short STA_SJGCN = 153;

	 public static final short STA_PDGCN = 154;

	 public static final short STA_DCZCN = 155;

	 public static final short STA_JRGK = 156;

	 public static final short STA_GKSW = 157;
}
