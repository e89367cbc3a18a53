/*
 * Holds 501 compile-time int constants whose values lie between 0x7f060000 and 0x7f0601f4, the
 * same count as the values in that range. Their upper half is 0x7f06, so none of them can equal a
 * constant in LayoutIds, where every value starts with 0x7f07. As there, each name is the decimal
 * form of the field's value, and as static final primitives the values are copied into callers
 * when those callers compile. Fields are grouped in runs, some rising and some falling, with
 * single entries and scattered low values between them, so nothing can be found by position.
 */
package com.app.ids;

/** Resource id constants. */
public final class ResourceIds2 {

	/**
	 * The 23 fields from here fall by one, from 0x7f0600b2 (2131099648 + 178 = 2131099826) down to
	 * 0x7f06009c. The falling run that carries on above this one, 0x7f0600c4 down to 0x7f0600b3,
	 * sits at the very end of the class.
	 */
	public static final int resourceId2131099826 = 0x7f0600b2;

	public static final int resourceId2131099825 = 0x7f0600b1;

	public static final int resourceId2131099824 = 0x7f0600b0;

	public static final int resourceId2131099823 = 0x7f0600af;

	public static final int resourceId2131099822 = 0x7f0600ae;

	public static final int resourceId2131099821 = 0x7f0600ad;

	public static final int resourceId2131099820 = 0x7f0600ac;

	public static final int resourceId2131099819 = 0x7f0600ab;

	public static final int resourceId2131099818 = 0x7f0600aa;

	public static final int resourceId2131099817 = 0x7f0600a9;

	public static final int resourceId2131099816 = 0x7f0600a8;

	public static final int resourceId2131099815 = 0x7f0600a7;

	public static final int resourceId2131099814 = 0x7f0600a6;

	public static final int resourceId2131099813 = 0x7f0600a5;

	public static final int resourceId2131099812 = 0x7f0600a4;

	public static final int resourceId2131099811 = 0x7f0600a3;

	public static final int resourceId2131099810 = 0x7f0600a2;

	public static final int resourceId2131099809 = 0x7f0600a1;

	public static final int resourceId2131099808 = 0x7f0600a0;

	public static final int resourceId2131099807 = 0x7f06009f;

	public static final int resourceId2131099806 = 0x7f06009e;

	public static final int resourceId2131099805 = 0x7f06009d;

	public static final int resourceId2131099804 = 0x7f06009c;

	/**
	 * 0x7f0600cd to 0x7f0600cf rise by one here. The values from 0x7f0600d0 onward appear only
	 * after the run of 0x7f0600ea to 0x7f060103 that follows.
	 */
	public static final int resourceId2131099853 = 0x7f0600cd;

	public static final int resourceId2131099854 = 0x7f0600ce;

	public static final int resourceId2131099855 = 0x7f0600cf;

	/**
	 * 0x7f0600c5 stands alone here. The values 0x7f0600c5 through 0x7f0600cc are each declared
	 * singly like this, one just ahead of each later stretch, rather than together.
	 */
	public static final int resourceId2131099845 = 0x7f0600c5;

	/**
	 * These 26 fields rise by one from 0x7f0600ea to 0x7f060103. The 26 that follow them rise from
	 * 0x7f0600d0 to 0x7f0600e9 and fill the gap that lies below this run.
	 */
	public static final int resourceId2131099882 = 0x7f0600ea;

	public static final int resourceId2131099883 = 0x7f0600eb;

	public static final int resourceId2131099884 = 0x7f0600ec;

	public static final int resourceId2131099885 = 0x7f0600ed;

	public static final int resourceId2131099886 = 0x7f0600ee;

	public static final int resourceId2131099887 = 0x7f0600ef;

	public static final int resourceId2131099888 = 0x7f0600f0;

	public static final int resourceId2131099889 = 0x7f0600f1;

	public static final int resourceId2131099890 = 0x7f0600f2;

	public static final int resourceId2131099891 = 0x7f0600f3;

	public static final int resourceId2131099892 = 0x7f0600f4;

	public static final int resourceId2131099893 = 0x7f0600f5;

	public static final int resourceId2131099894 = 0x7f0600f6;

	public static final int resourceId2131099895 = 0x7f0600f7;

	public static final int resourceId2131099896 = 0x7f0600f8;

	public static final int resourceId2131099897 = 0x7f0600f9;

	public static final int resourceId2131099898 = 0x7f0600fa;

	public static final int resourceId2131099899 = 0x7f0600fb;

	public static final int resourceId2131099900 = 0x7f0600fc;

	public static final int resourceId2131099901 = 0x7f0600fd;

	public static final int resourceId2131099902 = 0x7f0600fe;

	public static final int resourceId2131099903 = 0x7f0600ff;

	public static final int resourceId2131099904 = 0x7f060100;

	public static final int resourceId2131099905 = 0x7f060101;

	public static final int resourceId2131099906 = 0x7f060102;

	public static final int resourceId2131099907 = 0x7f060103;

	public static final int resourceId2131099856 = 0x7f0600d0;

	public static final int resourceId2131099857 = 0x7f0600d1;

	public static final int resourceId2131099858 = 0x7f0600d2;

	public static final int resourceId2131099859 = 0x7f0600d3;

	public static final int resourceId2131099860 = 0x7f0600d4;

	public static final int resourceId2131099861 = 0x7f0600d5;

	public static final int resourceId2131099862 = 0x7f0600d6;

	public static final int resourceId2131099863 = 0x7f0600d7;

	public static final int resourceId2131099864 = 0x7f0600d8;

	public static final int resourceId2131099865 = 0x7f0600d9;

	public static final int resourceId2131099866 = 0x7f0600da;

	public static final int resourceId2131099867 = 0x7f0600db;

	public static final int resourceId2131099868 = 0x7f0600dc;

	public static final int resourceId2131099869 = 0x7f0600dd;

	public static final int resourceId2131099870 = 0x7f0600de;

	public static final int resourceId2131099871 = 0x7f0600df;

	public static final int resourceId2131099872 = 0x7f0600e0;

	public static final int resourceId2131099873 = 0x7f0600e1;

	public static final int resourceId2131099874 = 0x7f0600e2;

	public static final int resourceId2131099875 = 0x7f0600e3;

	public static final int resourceId2131099876 = 0x7f0600e4;

	public static final int resourceId2131099877 = 0x7f0600e5;

	public static final int resourceId2131099878 = 0x7f0600e6;

	public static final int resourceId2131099879 = 0x7f0600e7;

	public static final int resourceId2131099880 = 0x7f0600e8;

	public static final int resourceId2131099881 = 0x7f0600e9;

	public static final int resourceId2131099846 = 0x7f0600c6;

	/**
	 * These 25 fields rise from 0x7f06011e to 0x7f060136. The entry that follows, 0x7f06001f
	 * (2131099648 + 31 = 2131099679), breaks the run, and then 0x7f060104 to 0x7f06011d supply the
	 * values below it.
	 */
	public static final int resourceId2131099934 = 0x7f06011e;

	public static final int resourceId2131099935 = 0x7f06011f;

	public static final int resourceId2131099936 = 0x7f060120;

	public static final int resourceId2131099937 = 0x7f060121;

	public static final int resourceId2131099938 = 0x7f060122;

	public static final int resourceId2131099939 = 0x7f060123;

	public static final int resourceId2131099940 = 0x7f060124;

	public static final int resourceId2131099941 = 0x7f060125;

	public static final int resourceId2131099942 = 0x7f060126;

	public static final int resourceId2131099943 = 0x7f060127;

	public static final int resourceId2131099944 = 0x7f060128;

	public static final int resourceId2131099945 = 0x7f060129;

	public static final int resourceId2131099946 = 0x7f06012a;

	public static final int resourceId2131099947 = 0x7f06012b;

	public static final int resourceId2131099948 = 0x7f06012c;

	public static final int resourceId2131099949 = 0x7f06012d;

	public static final int resourceId2131099950 = 0x7f06012e;

	public static final int resourceId2131099951 = 0x7f06012f;

	public static final int resourceId2131099952 = 0x7f060130;

	public static final int resourceId2131099953 = 0x7f060131;

	public static final int resourceId2131099954 = 0x7f060132;

	public static final int resourceId2131099955 = 0x7f060133;

	public static final int resourceId2131099956 = 0x7f060134;

	public static final int resourceId2131099957 = 0x7f060135;

	public static final int resourceId2131099958 = 0x7f060136;

	public static final int resourceId2131099679 = 0x7f06001f;

	public static final int resourceId2131099908 = 0x7f060104;

	public static final int resourceId2131099909 = 0x7f060105;

	public static final int resourceId2131099910 = 0x7f060106;

	public static final int resourceId2131099911 = 0x7f060107;

	public static final int resourceId2131099912 = 0x7f060108;

	public static final int resourceId2131099913 = 0x7f060109;

	public static final int resourceId2131099914 = 0x7f06010a;

	public static final int resourceId2131099915 = 0x7f06010b;

	public static final int resourceId2131099916 = 0x7f06010c;

	public static final int resourceId2131099917 = 0x7f06010d;

	public static final int resourceId2131099918 = 0x7f06010e;

	public static final int resourceId2131099919 = 0x7f06010f;

	public static final int resourceId2131099920 = 0x7f060110;

	public static final int resourceId2131099921 = 0x7f060111;

	public static final int resourceId2131099922 = 0x7f060112;

	public static final int resourceId2131099923 = 0x7f060113;

	public static final int resourceId2131099924 = 0x7f060114;

	public static final int resourceId2131099925 = 0x7f060115;

	public static final int resourceId2131099926 = 0x7f060116;

	public static final int resourceId2131099927 = 0x7f060117;

	public static final int resourceId2131099928 = 0x7f060118;

	public static final int resourceId2131099929 = 0x7f060119;

	public static final int resourceId2131099930 = 0x7f06011a;

	public static final int resourceId2131099931 = 0x7f06011b;

	public static final int resourceId2131099932 = 0x7f06011c;

	public static final int resourceId2131099933 = 0x7f06011d;

	public static final int resourceId2131099847 = 0x7f0600c7;

	/**
	 * Unlike the runs above, this stretch mixes the top of the range, 0x7f0601ce to 0x7f0601f4,
	 * with low values such as 0x7f06001d and 0x7f060014 and middle ones such as 0x7f060155. No
	 * order holds within it.
	 */
	public static final int resourceId2131100136 = 0x7f0601e8;

	public static final int resourceId2131100130 = 0x7f0601e2;

	public static final int resourceId2131100135 = 0x7f0601e7;

	public static final int resourceId2131100117 = 0x7f0601d5;

	public static final int resourceId2131100143 = 0x7f0601ef;

	public static final int resourceId2131099677 = 0x7f06001d;

	public static final int resourceId2131100138 = 0x7f0601ea;

	public static final int resourceId2131100116 = 0x7f0601d4;

	public static final int resourceId2131100114 = 0x7f0601d2;

	public static final int resourceId2131100123 = 0x7f0601db;

	public static final int resourceId2131099695 = 0x7f06002f;

	/**
	 * 0x7f0601f4 is the largest value declared here: 2131099648 + 500 = 2131100148, which matches
	 * the name.
	 */
	public static final int resourceId2131100148 = 0x7f0601f4;

	public static final int resourceId2131099676 = 0x7f06001c;

	public static final int resourceId2131100110 = 0x7f0601ce;

	public static final int resourceId2131100137 = 0x7f0601e9;

	public static final int resourceId2131100124 = 0x7f0601dc;

	public static final int resourceId2131099694 = 0x7f06002e;

	public static final int resourceId2131099959 = 0x7f060137;

	public static final int resourceId2131099668 = 0x7f060014;

	public static final int resourceId2131099678 = 0x7f06001e;

	public static final int resourceId2131099687 = 0x7f060027;

	public static final int resourceId2131099688 = 0x7f060028;

	public static final int resourceId2131099989 = 0x7f060155;

	public static final int resourceId2131100024 = 0x7f060178;

	public static final int resourceId2131100025 = 0x7f060179;

	public static final int resourceId2131100023 = 0x7f060177;

	public static final int resourceId2131100115 = 0x7f0601d3;

	public static final int resourceId2131100119 = 0x7f0601d7;

	public static final int resourceId2131100133 = 0x7f0601e5;

	public static final int resourceId2131100144 = 0x7f0601f0;

	public static final int resourceId2131100118 = 0x7f0601d6;

	public static final int resourceId2131100142 = 0x7f0601ee;

	public static final int resourceId2131100147 = 0x7f0601f3;

	public static final int resourceId2131100139 = 0x7f0601eb;

	public static final int resourceId2131100125 = 0x7f0601dd;

	public static final int resourceId2131100131 = 0x7f0601e3;

	public static final int resourceId2131100132 = 0x7f0601e4;

	public static final int resourceId2131100120 = 0x7f0601d8;

	public static final int resourceId2131100127 = 0x7f0601df;

	public static final int resourceId2131100134 = 0x7f0601e6;

	public static final int resourceId2131100128 = 0x7f0601e0;

	public static final int resourceId2131100126 = 0x7f0601de;

	public static final int resourceId2131100112 = 0x7f0601d0;

	public static final int resourceId2131100146 = 0x7f0601f2;

	public static final int resourceId2131100141 = 0x7f0601ed;

	public static final int resourceId2131100111 = 0x7f0601cf;

	public static final int resourceId2131100113 = 0x7f0601d1;

	public static final int resourceId2131100145 = 0x7f0601f1;

	public static final int resourceId2131100121 = 0x7f0601d9;

	public static final int resourceId2131100122 = 0x7f0601da;

	public static final int resourceId2131100140 = 0x7f0601ec;

	public static final int resourceId2131100129 = 0x7f0601e1;

	public static final int resourceId2131099848 = 0x7f0600c8;

	/**
	 * The fields from here to the next single 0x7f0600c9 entry hold mostly values from 0x7f06014e
	 * to 0x7f06019c, in no order, with 0x7f06001b mixed in.
	 */
	public static final int resourceId2131100054 = 0x7f060196;

	public static final int resourceId2131100057 = 0x7f060199;

	public static final int resourceId2131100006 = 0x7f060166;

	public static final int resourceId2131100007 = 0x7f060167;

	public static final int resourceId2131100004 = 0x7f060164;

	public static final int resourceId2131100001 = 0x7f060161;

	public static final int resourceId2131100048 = 0x7f060190;

	public static final int resourceId2131099675 = 0x7f06001b;

	public static final int resourceId2131100002 = 0x7f060162;

	public static final int resourceId2131100044 = 0x7f06018c;

	public static final int resourceId2131100047 = 0x7f06018f;

	public static final int resourceId2131100052 = 0x7f060194;

	public static final int resourceId2131100049 = 0x7f060191;

	public static final int resourceId2131100027 = 0x7f06017b;

	public static final int resourceId2131099982 = 0x7f06014e;

	public static final int resourceId2131099986 = 0x7f060152;

	public static final int resourceId2131100022 = 0x7f060176;

	public static final int resourceId2131099988 = 0x7f060154;

	public static final int resourceId2131100060 = 0x7f06019c;

	public static final int resourceId2131099987 = 0x7f060153;

	public static final int resourceId2131099993 = 0x7f060159;

	public static final int resourceId2131100034 = 0x7f060182;

	public static final int resourceId2131100042 = 0x7f06018a;

	public static final int resourceId2131100040 = 0x7f060188;

	public static final int resourceId2131100036 = 0x7f060184;

	public static final int resourceId2131099995 = 0x7f06015b;

	public static final int resourceId2131100026 = 0x7f06017a;

	public static final int resourceId2131099984 = 0x7f060150;

	public static final int resourceId2131100021 = 0x7f060175;

	public static final int resourceId2131100020 = 0x7f060174;

	public static final int resourceId2131100019 = 0x7f060173;

	public static final int resourceId2131100032 = 0x7f060180;

	public static final int resourceId2131100028 = 0x7f06017c;

	public static final int resourceId2131100031 = 0x7f06017f;

	public static final int resourceId2131100029 = 0x7f06017d;

	public static final int resourceId2131099991 = 0x7f060157;

	public static final int resourceId2131100030 = 0x7f06017e;

	public static final int resourceId2131099990 = 0x7f060156;

	public static final int resourceId2131100051 = 0x7f060193;

	public static final int resourceId2131100050 = 0x7f060192;

	public static final int resourceId2131099998 = 0x7f06015e;

	public static final int resourceId2131100043 = 0x7f06018b;

	public static final int resourceId2131099999 = 0x7f06015f;

	public static final int resourceId2131100046 = 0x7f06018e;

	public static final int resourceId2131100045 = 0x7f06018d;

	public static final int resourceId2131100000 = 0x7f060160;

	public static final int resourceId2131100003 = 0x7f060163;

	public static final int resourceId2131100005 = 0x7f060165;

	public static final int resourceId2131100056 = 0x7f060198;

	public static final int resourceId2131100059 = 0x7f06019b;

	public static final int resourceId2131100058 = 0x7f06019a;

	public static final int resourceId2131100055 = 0x7f060197;

	public static final int resourceId2131099849 = 0x7f0600c9;

	/**
	 * These eight fields hold 0x7f0601a0 to 0x7f0601a7, declared as a0, a1, a7, a6, a2, a3, a4,
	 * a5.
	 */
	public static final int resourceId2131100064 = 0x7f0601a0;

	public static final int resourceId2131100065 = 0x7f0601a1;

	public static final int resourceId2131100071 = 0x7f0601a7;

	public static final int resourceId2131100070 = 0x7f0601a6;

	public static final int resourceId2131100066 = 0x7f0601a2;

	public static final int resourceId2131100067 = 0x7f0601a3;

	public static final int resourceId2131100068 = 0x7f0601a4;

	public static final int resourceId2131100069 = 0x7f0601a5;

	public static final int resourceId2131099691 = 0x7f06002b;

	public static final int resourceId2131099969 = 0x7f060141;

	/**
	 * This stretch holds values from 0x7f0601bb to 0x7f0601cd out of order, and then moves into
	 * 0x7f060150 to 0x7f06019f without a break.
	 */
	public static final int resourceId2131100092 = 0x7f0601bc;

	public static final int resourceId2131100093 = 0x7f0601bd;

	public static final int resourceId2131100108 = 0x7f0601cc;

	public static final int resourceId2131100100 = 0x7f0601c4;

	public static final int resourceId2131100099 = 0x7f0601c3;

	public static final int resourceId2131100095 = 0x7f0601bf;

	public static final int resourceId2131100101 = 0x7f0601c5;

	public static final int resourceId2131100094 = 0x7f0601be;

	public static final int resourceId2131100107 = 0x7f0601cb;

	public static final int resourceId2131100091 = 0x7f0601bb;

	public static final int resourceId2131100104 = 0x7f0601c8;

	public static final int resourceId2131100096 = 0x7f0601c0;

	public static final int resourceId2131100097 = 0x7f0601c1;

	public static final int resourceId2131100102 = 0x7f0601c6;

	public static final int resourceId2131100103 = 0x7f0601c7;

	public static final int resourceId2131100109 = 0x7f0601cd;

	public static final int resourceId2131100033 = 0x7f060181;

	public static final int resourceId2131100041 = 0x7f060189;

	public static final int resourceId2131099994 = 0x7f06015a;

	public static final int resourceId2131100035 = 0x7f060183;

	public static final int resourceId2131100039 = 0x7f060187;

	public static final int resourceId2131099992 = 0x7f060158;

	public static final int resourceId2131100037 = 0x7f060185;

	public static final int resourceId2131100038 = 0x7f060186;

	public static final int resourceId2131100008 = 0x7f060168;

	public static final int resourceId2131100062 = 0x7f06019e;

	public static final int resourceId2131100017 = 0x7f060171;

	public static final int resourceId2131100010 = 0x7f06016a;

	public static final int resourceId2131100012 = 0x7f06016c;

	public static final int resourceId2131100011 = 0x7f06016b;

	public static final int resourceId2131100016 = 0x7f060170;

	public static final int resourceId2131100014 = 0x7f06016e;

	public static final int resourceId2131099996 = 0x7f06015c;

	public static final int resourceId2131099985 = 0x7f060151;

	public static final int resourceId2131100015 = 0x7f06016f;

	public static final int resourceId2131100013 = 0x7f06016d;

	public static final int resourceId2131100009 = 0x7f060169;

	public static final int resourceId2131100018 = 0x7f060172;

	public static final int resourceId2131099983 = 0x7f06014f;

	public static final int resourceId2131099997 = 0x7f06015d;

	public static final int resourceId2131100061 = 0x7f06019d;

	public static final int resourceId2131100063 = 0x7f06019f;

	public static final int resourceId2131099850 = 0x7f0600ca;

	public static final int resourceId2131100081 = 0x7f0601b1;

	public static final int resourceId2131100088 = 0x7f0601b8;

	public static final int resourceId2131100090 = 0x7f0601ba;

	public static final int resourceId2131100075 = 0x7f0601ab;

	public static final int resourceId2131100076 = 0x7f0601ac;

	public static final int resourceId2131100089 = 0x7f0601b9;

	public static final int resourceId2131100079 = 0x7f0601af;

	public static final int resourceId2131100078 = 0x7f0601ae;

	public static final int resourceId2131100072 = 0x7f0601a8;

	public static final int resourceId2131100073 = 0x7f0601a9;

	public static final int resourceId2131100077 = 0x7f0601ad;

	public static final int resourceId2131100074 = 0x7f0601aa;

	public static final int resourceId2131100083 = 0x7f0601b3;

	public static final int resourceId2131100084 = 0x7f0601b4;

	public static final int resourceId2131099692 = 0x7f06002c;

	public static final int resourceId2131099740 = 0x7f06005c;

	public static final int resourceId2131099743 = 0x7f06005f;

	public static final int resourceId2131099739 = 0x7f06005b;

	public static final int resourceId2131099742 = 0x7f06005e;

	public static final int resourceId2131099686 = 0x7f060026;

	public static final int resourceId2131099741 = 0x7f06005d;

	public static final int resourceId2131099738 = 0x7f06005a;

	public static final int resourceId2131099737 = 0x7f060059;

	/**
	 * After 0x11, 0x12, 0x13 and 0x2a, the sixteen fields that start at resourceId2131099662 hold
	 * 0x7f060001 through 0x7f060010 between them, each once, in shuffled order.
	 */
	public static final int resourceId2131099665 = 0x7f060011;

	public static final int resourceId2131099666 = 0x7f060012;

	public static final int resourceId2131099667 = 0x7f060013;

	public static final int resourceId2131099690 = 0x7f06002a;

	public static final int resourceId2131099662 = 0x7f06000e;

	public static final int resourceId2131099660 = 0x7f06000c;

	public static final int resourceId2131099659 = 0x7f06000b;

	public static final int resourceId2131099650 = 0x7f060002;

	public static final int resourceId2131099649 = 0x7f060001;

	public static final int resourceId2131099658 = 0x7f06000a;

	public static final int resourceId2131099657 = 0x7f060009;

	public static final int resourceId2131099652 = 0x7f060004;

	public static final int resourceId2131099653 = 0x7f060005;

	public static final int resourceId2131099656 = 0x7f060008;

	public static final int resourceId2131099651 = 0x7f060003;

	public static final int resourceId2131099654 = 0x7f060006;

	public static final int resourceId2131099655 = 0x7f060007;

	public static final int resourceId2131099664 = 0x7f060010;

	public static final int resourceId2131099663 = 0x7f06000f;

	public static final int resourceId2131099661 = 0x7f06000d;

	public static final int resourceId2131099975 = 0x7f060147;

	public static final int resourceId2131099736 = 0x7f060058;

	public static final int resourceId2131099735 = 0x7f060057;

	public static final int resourceId2131099672 = 0x7f060018;

	public static final int resourceId2131099680 = 0x7f060020;

	public static final int resourceId2131100086 = 0x7f0601b6;

	public static final int resourceId2131100087 = 0x7f0601b7;

	public static final int resourceId2131100082 = 0x7f0601b2;

	public static final int resourceId2131100080 = 0x7f0601b0;

	public static final int resourceId2131099851 = 0x7f0600cb;

	public static final int resourceId2131099733 = 0x7f060055;

	public static final int resourceId2131099730 = 0x7f060052;

	public static final int resourceId2131099732 = 0x7f060054;

	public static final int resourceId2131099729 = 0x7f060051;

	public static final int resourceId2131099718 = 0x7f060046;

	public static final int resourceId2131099717 = 0x7f060045;

	public static final int resourceId2131099719 = 0x7f060047;

	public static final int resourceId2131099715 = 0x7f060043;

	public static final int resourceId2131099720 = 0x7f060048;

	public static final int resourceId2131099714 = 0x7f060042;

	public static final int resourceId2131099724 = 0x7f06004c;

	public static final int resourceId2131099713 = 0x7f060041;

	public static final int resourceId2131099721 = 0x7f060049;

	public static final int resourceId2131099734 = 0x7f060056;

	public static final int resourceId2131099704 = 0x7f060038;

	public static final int resourceId2131099716 = 0x7f060044;

	public static final int resourceId2131099725 = 0x7f06004d;

	public static final int resourceId2131099711 = 0x7f06003f;

	public static final int resourceId2131099699 = 0x7f060033;

	public static final int resourceId2131099708 = 0x7f06003c;

	public static final int resourceId2131099707 = 0x7f06003b;

	public static final int resourceId2131099681 = 0x7f060021;

	public static final int resourceId2131100098 = 0x7f0601c2;

	public static final int resourceId2131099968 = 0x7f060140;

	public static final int resourceId2131099972 = 0x7f060144;

	public static final int resourceId2131099966 = 0x7f06013e;

	public static final int resourceId2131099980 = 0x7f06014c;

	/**
	 * 0x7f060000 is the smallest value here and the base of every name: 0x7f000000 + 0x060000 =
	 * 2130706432 + 393216 = 2131099648. Any other field's name is 2131099648 plus its low half
	 * read in decimal.
	 */
	public static final int resourceId2131099648 = 0x7f060000;

	public static final int resourceId2131099702 = 0x7f060036;

	public static final int resourceId2131100106 = 0x7f0601ca;

	public static final int resourceId2131100105 = 0x7f0601c9;

	public static final int resourceId2131099693 = 0x7f06002d;

	public static final int resourceId2131099696 = 0x7f060030;

	public static final int resourceId2131099697 = 0x7f060031;

	public static final int resourceId2131099698 = 0x7f060032;

	public static final int resourceId2131099788 = 0x7f06008c;

	public static final int resourceId2131099669 = 0x7f060015;

	public static final int resourceId2131099674 = 0x7f06001a;

	public static final int resourceId2131099710 = 0x7f06003e;

	public static final int resourceId2131099712 = 0x7f060040;

	public static final int resourceId2131099728 = 0x7f060050;

	public static final int resourceId2131099700 = 0x7f060034;

	public static final int resourceId2131099701 = 0x7f060035;

	public static final int resourceId2131099726 = 0x7f06004e;

	public static final int resourceId2131099727 = 0x7f06004f;

	public static final int resourceId2131099722 = 0x7f06004a;

	public static final int resourceId2131099723 = 0x7f06004b;

	public static final int resourceId2131099705 = 0x7f060039;

	public static final int resourceId2131099706 = 0x7f06003a;

	public static final int resourceId2131099709 = 0x7f06003d;

	public static final int resourceId2131099689 = 0x7f060029;

	public static final int resourceId2131099731 = 0x7f060053;

	public static final int resourceId2131099852 = 0x7f0600cc;

	/**
	 * From here the fields mostly hold 0x7f060060 to 0x7f06009b in no order. Values from
	 * 0x7f060138 to 0x7f06014d and low ones from 0x7f060016 to 0x7f060025 are mixed in with them.
	 */
	public static final int resourceId2131099749 = 0x7f060065;

	public static final int resourceId2131099750 = 0x7f060066;

	public static final int resourceId2131099764 = 0x7f060074;

	public static final int resourceId2131099744 = 0x7f060060;

	public static final int resourceId2131099797 = 0x7f060095;

	public static final int resourceId2131099796 = 0x7f060094;

	public static final int resourceId2131099802 = 0x7f06009a;

	public static final int resourceId2131099754 = 0x7f06006a;

	public static final int resourceId2131099780 = 0x7f060084;

	public static final int resourceId2131099751 = 0x7f060067;

	public static final int resourceId2131099773 = 0x7f06007d;

	public static final int resourceId2131099769 = 0x7f060079;

	public static final int resourceId2131099758 = 0x7f06006e;

	public static final int resourceId2131099791 = 0x7f06008f;

	public static final int resourceId2131099760 = 0x7f060070;

	public static final int resourceId2131099777 = 0x7f060081;

	public static final int resourceId2131099801 = 0x7f060099;

	public static final int resourceId2131099752 = 0x7f060068;

	public static final int resourceId2131099762 = 0x7f060072;

	public static final int resourceId2131099755 = 0x7f06006b;

	public static final int resourceId2131099771 = 0x7f06007b;

	public static final int resourceId2131099747 = 0x7f060063;

	public static final int resourceId2131099765 = 0x7f060075;

	public static final int resourceId2131099787 = 0x7f06008b;

	public static final int resourceId2131099782 = 0x7f060086;

	public static final int resourceId2131099781 = 0x7f060085;

	public static final int resourceId2131099971 = 0x7f060143;

	public static final int resourceId2131099967 = 0x7f06013f;

	public static final int resourceId2131099970 = 0x7f060142;

	public static final int resourceId2131099682 = 0x7f060022;

	public static final int resourceId2131099684 = 0x7f060024;

	public static final int resourceId2131099683 = 0x7f060023;

	public static final int resourceId2131099685 = 0x7f060025;

	public static final int resourceId2131099965 = 0x7f06013d;

	public static final int resourceId2131099976 = 0x7f060148;

	public static final int resourceId2131099673 = 0x7f060019;

	public static final int resourceId2131099670 = 0x7f060016;

	public static final int resourceId2131099671 = 0x7f060017;

	public static final int resourceId2131099964 = 0x7f06013c;

	public static final int resourceId2131099963 = 0x7f06013b;

	public static final int resourceId2131099962 = 0x7f06013a;

	public static final int resourceId2131100085 = 0x7f0601b5;

	public static final int resourceId2131100053 = 0x7f060195;

	public static final int resourceId2131099979 = 0x7f06014b;

	public static final int resourceId2131099978 = 0x7f06014a;

	public static final int resourceId2131099961 = 0x7f060139;

	public static final int resourceId2131099960 = 0x7f060138;

	public static final int resourceId2131099977 = 0x7f060149;

	public static final int resourceId2131099974 = 0x7f060146;

	public static final int resourceId2131099973 = 0x7f060145;

	public static final int resourceId2131099981 = 0x7f06014d;

	public static final int resourceId2131099703 = 0x7f060037;

	public static final int resourceId2131099756 = 0x7f06006c;

	public static final int resourceId2131099778 = 0x7f060082;

	public static final int resourceId2131099772 = 0x7f06007c;

	public static final int resourceId2131099759 = 0x7f06006f;

	public static final int resourceId2131099779 = 0x7f060083;

	public static final int resourceId2131099790 = 0x7f06008e;

	public static final int resourceId2131099789 = 0x7f06008d;

	public static final int resourceId2131099784 = 0x7f060088;

	public static final int resourceId2131099783 = 0x7f060087;

	public static final int resourceId2131099786 = 0x7f06008a;

	public static final int resourceId2131099785 = 0x7f060089;

	public static final int resourceId2131099800 = 0x7f060098;

	public static final int resourceId2131099792 = 0x7f060090;

	public static final int resourceId2131099766 = 0x7f060076;

	public static final int resourceId2131099770 = 0x7f06007a;

	public static final int resourceId2131099774 = 0x7f06007e;

	public static final int resourceId2131099799 = 0x7f060097;

	public static final int resourceId2131099746 = 0x7f060062;

	public static final int resourceId2131099745 = 0x7f060061;

	public static final int resourceId2131099757 = 0x7f06006d;

	public static final int resourceId2131099775 = 0x7f06007f;

	public static final int resourceId2131099794 = 0x7f060092;

	public static final int resourceId2131099748 = 0x7f060064;

	public static final int resourceId2131099803 = 0x7f06009b;

	public static final int resourceId2131099768 = 0x7f060078;

	public static final int resourceId2131099798 = 0x7f060096;

	public static final int resourceId2131099753 = 0x7f060069;

	public static final int resourceId2131099761 = 0x7f060071;

	public static final int resourceId2131099795 = 0x7f060093;

	public static final int resourceId2131099767 = 0x7f060077;

	public static final int resourceId2131099776 = 0x7f060080;

	public static final int resourceId2131099793 = 0x7f060091;

	public static final int resourceId2131099763 = 0x7f060073;

	/**
	 * The last 18 fields fall by one from 0x7f0600c4 to 0x7f0600b3. Together with the falling run
	 * at the top of the class, they cover 0x7f06009c through 0x7f0600c4.
	 */
	public static final int resourceId2131099844 = 0x7f0600c4;

	public static final int resourceId2131099843 = 0x7f0600c3;

	public static final int resourceId2131099842 = 0x7f0600c2;

	public static final int resourceId2131099841 = 0x7f0600c1;

	public static final int resourceId2131099840 = 0x7f0600c0;

	public static final int resourceId2131099839 = 0x7f0600bf;

	public static final int resourceId2131099838 = 0x7f0600be;

	public static final int resourceId2131099837 = 0x7f0600bd;

	public static final int resourceId2131099836 = 0x7f0600bc;

	public static final int resourceId2131099835 = 0x7f0600bb;

	public static final int resourceId2131099834 = 0x7f0600ba;

	public static final int resourceId2131099833 = 0x7f0600b9;

	public static final int resourceId2131099832 = 0x7f0600b8;

	public static final int resourceId2131099831 = 0x7f0600b7;

	public static final int resourceId2131099830 = 0x7f0600b6;

	public static final int resourceId2131099829 = 0x7f0600b5;

	public static final int resourceId2131099828 = 0x7f0600b4;

	public static final int resourceId2131099827 = 0x7f0600b3;

}
