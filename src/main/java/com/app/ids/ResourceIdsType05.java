/*
 * Holds int constants for entries of type 0x05 under package byte 0x7F, declared in no numeric
 * order, with each name spelling its value in hex. There are no methods, no shared state and no
 * call order. A value is 0x7F << 24 | 0x05 << 16 | entry, so the base is 2131034112 and entry 0x38
 * (56) gives 2131034168. The constants are static final ints set from literals, so Java copies
 * each value into every class that reads it, and a changed value reaches those classes only after
 * they are recompiled.
 */
package com.app.ids;

/**
 * Android resource identifiers of resource type 0x05.
 */
public final class ResourceIdsType05 {
	/**
	 * The parts can be read back with shifts and masks. 2131034168 >>> 24 is 0x7F, (2131034168 >>>
	 * 16) & 0xFF is 0x05, and 2131034168 & 0xFFFF is 0x38, which matches the last four hex digits
	 * of the name.
	 */
	public static final int ID_7F050038 = 2131034168;
	/**
	 * Entry 0x1B is 27, so 2131034112 + 27 = 2131034139. Lines next to each other here can hold
	 * entries far apart, as with 0x38 just before this one and 0x46 just after.
	 */
	public static final int ID_7F05001B = 2131034139;
	public static final int ID_7F050046 = 2131034182;
	public static final int ID_7F050041 = 2131034177;
	public static final int ID_7F050016 = 2131034134;
	public static final int ID_7F050045 = 2131034181;
	public static final int ID_7F05004C = 2131034188;
	public static final int ID_7F050028 = 2131034152;
	public static final int ID_7F050029 = 2131034153;
	public static final int ID_7F05002A = 2131034154;
	public static final int ID_7F05004B = 2131034187;
	public static final int ID_7F05002B = 2131034155;
	public static final int ID_7F050051 = 2131034193;
	/**
	 * Entries 0x105 to 0x10B are split across this line and the next six, in the order 0x107,
	 * 0x108, 0x109, 0x105, 0x106, 0x10A, 0x10B. For example, 0x107 is 263, so 2131034112 + 263 =
	 * 2131034375.
	 */
	public static final int ID_7F050107 = 2131034375;
	public static final int ID_7F050108 = 2131034376;
	public static final int ID_7F050109 = 2131034377;
	public static final int ID_7F050105 = 2131034373;
	public static final int ID_7F050106 = 2131034374;
	public static final int ID_7F05010A = 2131034378;
	public static final int ID_7F05010B = 2131034379;
	/**
	 * Entry 0x120 is 288 and gives 2131034400. Entries above 0xFF still fit in the low 16 bits, so
	 * the type byte 0x05 stays the same for any entry up to 0xFFFF.
	 */
	public static final int ID_7F050120 = 2131034400;
	public static final int ID_7F050124 = 2131034404;
	public static final int ID_7F05011D = 2131034397;
	public static final int ID_7F050125 = 2131034405;
	public static final int ID_7F05011A = 2131034394;
	public static final int ID_7F05011B = 2131034395;
	/**
	 * 0x1A7 is 423, which gives 2131034535. Every value in this class lies between 2131034112 and
	 * 2131034609. That is below 2147483647, so each one is a positive signed int, and plain int
	 * comparison orders these values the same way as their hex entries.
	 */
	public static final int ID_7F0501A7 = 2131034535;
	public static final int ID_7F050171 = 2131034481;
	public static final int ID_7F050197 = 2131034519;
	/**
	 * Since these are compile-time constants, a switch on an int id may use them as case labels.
	 * Two labels with the same value in one switch are a compile error, but that only catches a
	 * clash when both constants appear in the same switch.
	 */
	public static final int ID_7F050053 = 2131034195;
	public static final int ID_7F050057 = 2131034199;
	public static final int ID_7F0500BC = 2131034300;
	public static final int ID_7F050134 = 2131034420;
	public static final int ID_7F050135 = 2131034421;
	public static final int ID_7F050136 = 2131034422;
	public static final int ID_7F0500B7 = 2131034295;
	public static final int ID_7F0500B4 = 2131034292;
	public static final int ID_7F0500EB = 2131034347;
	public static final int ID_7F0500ED = 2131034349;
	public static final int ID_7F0500C1 = 2131034305;
	public static final int ID_7F050137 = 2131034423;
	public static final int ID_7F0500AD = 2131034285;
	public static final int ID_7F0500D3 = 2131034323;
	public static final int ID_7F050050 = 2131034192;
	public static final int ID_7F05000F = 2131034127;
	public static final int ID_7F050110 = 2131034384;
	public static final int ID_7F05006A = 2131034218;
	public static final int ID_7F050063 = 2131034211;
	public static final int ID_7F050064 = 2131034212;
	public static final int ID_7F050055 = 2131034197;
	public static final int ID_7F050062 = 2131034210;
	public static final int ID_7F050069 = 2131034217;
	public static final int ID_7F050068 = 2131034216;
	public static final int ID_7F050119 = 2131034393;
	public static final int ID_7F050117 = 2131034391;
	public static final int ID_7F050118 = 2131034392;
	public static final int ID_7F050127 = 2131034407;
	/**
	 * Entry 0x000 is the bare base 2131034112, which is 0x7F050000. The other values in this class
	 * count up from it by their entry numbers.
	 */
	public static final int ID_7F050000 = 2131034112;
	public static final int ID_7F050024 = 2131034148;
	public static final int ID_7F050023 = 2131034147;
	public static final int ID_7F05000C = 2131034124;
	public static final int ID_7F05000B = 2131034123;
	/**
	 * 0x1F0 is 496, giving 2131034608. Together with 0x1F1 (497, giving 2131034609) a few lines
	 * later, these are the highest entries in the class.
	 */
	public static final int ID_7F0501F0 = 2131034608;
	public static final int ID_7F050104 = 2131034372;
	public static final int ID_7F0500C6 = 2131034310;
	public static final int ID_7F0500DD = 2131034333;
	public static final int ID_7F0500E8 = 2131034344;
	public static final int ID_7F050095 = 2131034261;
	public static final int ID_7F0500F4 = 2131034356;
	public static final int ID_7F0501F1 = 2131034609;
	public static final int ID_7F050175 = 2131034485;
	public static final int ID_7F050128 = 2131034408;
	public static final int ID_7F05012E = 2131034414;
	public static final int ID_7F050114 = 2131034388;
	public static final int ID_7F05010E = 2131034382;
	public static final int ID_7F05011C = 2131034396;
	public static final int ID_7F05000A = 2131034122;
	public static final int ID_7F05016D = 2131034477;
	public static final int ID_7F050172 = 2131034482;
	public static final int ID_7F0501A8 = 2131034536;
	public static final int ID_7F05009F = 2131034271;
	public static final int ID_7F050099 = 2131034265;
	public static final int ID_7F05009D = 2131034269;
	public static final int ID_7F05009B = 2131034267;
	public static final int ID_7F05009C = 2131034268;
	public static final int ID_7F050151 = 2131034449;
	public static final int ID_7F05014F = 2131034447;
	public static final int ID_7F05014E = 2131034446;
	/**
	 * 0x76 is 118, so 2131034112 + 118 = 2131034230.
	 */
	public static final int ID_7F050076 = 2131034230;
	public static final int ID_7F050087 = 2131034247;
	public static final int ID_7F050088 = 2131034248;
	public static final int ID_7F050089 = 2131034249;
	public static final int ID_7F05008A = 2131034250;
	public static final int ID_7F050174 = 2131034484;
	public static final int ID_7F05008B = 2131034251;
	public static final int ID_7F05008C = 2131034252;
	/**
	 * Entries 0x7F to 0x84 come here in the order 0x83, 0x81, 0x7F, 0x84, 0x82, 0x80. Each value
	 * is still the base plus its own entry; for example, 0x7F is 127 and gives 2131034239. Nothing
	 * depends on the order of the declarations.
	 */
	public static final int ID_7F050083 = 2131034243;
	public static final int ID_7F050081 = 2131034241;
	public static final int ID_7F05007F = 2131034239;
	public static final int ID_7F050084 = 2131034244;
	public static final int ID_7F050082 = 2131034242;
	public static final int ID_7F050080 = 2131034240;
	public static final int ID_7F050078 = 2131034232;
	public static final int ID_7F050001 = 2131034113;
	public static final int ID_7F050173 = 2131034483;
	public static final int ID_7F05001D = 2131034141;
	/**
	 * Entries 0x5C to 0x61 come in the order 0x5D, 0x5C, 0x5E, 0x61, 0x60, 0x5F. For example, 0x5C
	 * is 92, which gives 2131034204.
	 */
	public static final int ID_7F05005D = 2131034205;
	public static final int ID_7F05005C = 2131034204;
	public static final int ID_7F05005E = 2131034206;
	public static final int ID_7F050061 = 2131034209;
	public static final int ID_7F050060 = 2131034208;
	public static final int ID_7F05005F = 2131034207;
	public static final int ID_7F050035 = 2131034165;
	/**
	 * Entries 0x6C to 0x72 come in a similarly mixed run. 0x6C is 108 and gives 2131034220, while
	 * 0x72 is 114 and gives 2131034226.
	 */
	public static final int ID_7F05006E = 2131034222;
	public static final int ID_7F050070 = 2131034224;
	public static final int ID_7F05006C = 2131034220;
	public static final int ID_7F05006D = 2131034221;
	public static final int ID_7F050072 = 2131034226;
	public static final int ID_7F050071 = 2131034225;
	public static final int ID_7F05006F = 2131034223;
	public static final int ID_7F050042 = 2131034178;
	public static final int ID_7F05018A = 2131034506;
	public static final int ID_7F05019D = 2131034525;
	public static final int ID_7F05019C = 2131034524;
	public static final int ID_7F05016F = 2131034479;
	public static final int ID_7F050030 = 2131034160;
	public static final int ID_7F05003E = 2131034174;
	public static final int ID_7F050079 = 2131034233;
	public static final int ID_7F05007A = 2131034234;
	public static final int ID_7F0501AA = 2131034538;
	public static final int ID_7F05009E = 2131034270;
	public static final int ID_7F05009A = 2131034266;
	public static final int ID_7F0501A6 = 2131034534;
	public static final int ID_7F050021 = 2131034145;
	public static final int ID_7F050020 = 2131034144;
	/**
	 * 0x56 is 86, giving 2131034198.
	 */
	public static final int ID_7F050056 = 2131034198;
	public static final int ID_7F050065 = 2131034213;
	public static final int ID_7F05007C = 2131034236;
	public static final int ID_7F05007B = 2131034235;
	public static final int ID_7F05002D = 2131034157;
	public static final int ID_7F05015A = 2131034458;
	public static final int ID_7F050191 = 2131034513;
	public static final int ID_7F050126 = 2131034406;
	public static final int ID_7F0500DA = 2131034330;
	public static final int ID_7F0500D7 = 2131034327;
	public static final int ID_7F0500A7 = 2131034279;
	public static final int ID_7F05010C = 2131034380;
	public static final int ID_7F050162 = 2131034466;
	public static final int ID_7F050148 = 2131034440;
	public static final int ID_7F050093 = 2131034259;
	public static final int ID_7F050090 = 2131034256;
	public static final int ID_7F0500B1 = 2131034289;
	public static final int ID_7F0500B9 = 2131034297;
	public static final int ID_7F0500BE = 2131034302;
	public static final int ID_7F050163 = 2131034467;
	public static final int ID_7F050143 = 2131034435;
	public static final int ID_7F050132 = 2131034418;
	public static final int ID_7F05000D = 2131034125;
	/**
	 * 0x1D8 is 472, giving 2131034584.
	 */
	public static final int ID_7F0501D8 = 2131034584;
	public static final int ID_7F05001C = 2131034140;
	public static final int ID_7F05005A = 2131034202;
	public static final int ID_7F050059 = 2131034201;
	public static final int ID_7F05005B = 2131034203;
	public static final int ID_7F0500D9 = 2131034329;
	public static final int ID_7F050153 = 2131034451;
	public static final int ID_7F0501EF = 2131034607;
	public static final int ID_7F05012D = 2131034413;
	public static final int ID_7F05012C = 2131034412;
	public static final int ID_7F05008D = 2131034253;
	public static final int ID_7F050052 = 2131034194;
	public static final int ID_7F050085 = 2131034245;
	public static final int ID_7F050086 = 2131034246;
	public static final int ID_7F05003B = 2131034171;
	public static final int ID_7F050111 = 2131034385;
	public static final int ID_7F050115 = 2131034389;
	public static final int ID_7F050140 = 2131034432;
	public static final int ID_7F05013E = 2131034430;
	public static final int ID_7F050121 = 2131034401;
	public static final int ID_7F050123 = 2131034403;
	public static final int ID_7F050066 = 2131034214;
	public static final int ID_7F050067 = 2131034215;
	public static final int ID_7F0500A0 = 2131034272;
	public static final int ID_7F05004E = 2131034190;
	public static final int ID_7F05001A = 2131034138;
	public static final int ID_7F050019 = 2131034137;
	public static final int ID_7F0501A4 = 2131034532;
	public static final int ID_7F050116 = 2131034390;
	public static final int ID_7F050155 = 2131034453;
	public static final int ID_7F050156 = 2131034454;
	public static final int ID_7F050154 = 2131034452;
	public static final int ID_7F05007E = 2131034238;
	public static final int ID_7F050159 = 2131034457;
	public static final int ID_7F050157 = 2131034455;
	public static final int ID_7F050158 = 2131034456;
	public static final int ID_7F050112 = 2131034386;
	public static final int ID_7F050122 = 2131034402;
	public static final int ID_7F05013F = 2131034431;
	public static final int ID_7F050168 = 2131034472;
	public static final int ID_7F050165 = 2131034469;
	public static final int ID_7F050166 = 2131034470;
	public static final int ID_7F050129 = 2131034409;
	/**
	 * 0x13 and 0x12 are 19 and 18, so they give 2131034131 and 2131034130. Pairs in descending
	 * order like this one have no effect on the values.
	 */
	public static final int ID_7F050013 = 2131034131;
	public static final int ID_7F050012 = 2131034130;
	public static final int ID_7F05015E = 2131034462;
	public static final int ID_7F05015F = 2131034463;
	public static final int ID_7F050160 = 2131034464;
	public static final int ID_7F050167 = 2131034471;
	public static final int ID_7F050039 = 2131034169;
	public static final int ID_7F050169 = 2131034473;
	public static final int ID_7F05016A = 2131034474;
	public static final int ID_7F05016C = 2131034476;
	public static final int ID_7F05010D = 2131034381;
	public static final int ID_7F050149 = 2131034441;
	public static final int ID_7F05013B = 2131034427;
	public static final int ID_7F05013D = 2131034429;
	public static final int ID_7F0501DB = 2131034587;
	public static final int ID_7F050195 = 2131034517;
	public static final int ID_7F05014C = 2131034444;
	public static final int ID_7F05014D = 2131034445;
	public static final int ID_7F05013A = 2131034426;
	public static final int ID_7F050139 = 2131034425;
	public static final int ID_7F050005 = 2131034117;
	public static final int ID_7F050010 = 2131034128;
	public static final int ID_7F0500E1 = 2131034337;
	public static final int ID_7F0500A4 = 2131034276;
	public static final int ID_7F050058 = 2131034200;
	public static final int ID_7F0500C9 = 2131034313;
	public static final int ID_7F0501D7 = 2131034583;
	public static final int ID_7F0500C5 = 2131034309;
	public static final int ID_7F050097 = 2131034263;
	public static final int ID_7F0500EF = 2131034351;
	public static final int ID_7F0500F5 = 2131034357;
	public static final int ID_7F0500EE = 2131034350;
	public static final int ID_7F0500F3 = 2131034355;
	public static final int ID_7F050092 = 2131034258;
	public static final int ID_7F05008E = 2131034254;
	public static final int ID_7F05012B = 2131034411;
	public static final int ID_7F050113 = 2131034387;
	public static final int ID_7F0501A5 = 2131034533;
	public static final int ID_7F0500F1 = 2131034353;
	public static final int ID_7F0500CE = 2131034318;
	public static final int ID_7F0500CD = 2131034317;
	public static final int ID_7F0500D2 = 2131034322;
	public static final int ID_7F0500D1 = 2131034321;
	public static final int ID_7F0500D0 = 2131034320;
	public static final int ID_7F0500F2 = 2131034354;
	/**
	 * This run mixes entries between 0x176 and 0x190. For example, 0x180 is 384, which gives
	 * 2131034496.
	 */
	public static final int ID_7F050180 = 2131034496;
	public static final int ID_7F050176 = 2131034486;
	public static final int ID_7F05018B = 2131034507;
	public static final int ID_7F05017C = 2131034492;
	public static final int ID_7F050186 = 2131034502;
	public static final int ID_7F050187 = 2131034503;
	public static final int ID_7F050189 = 2131034505;
	public static final int ID_7F05017F = 2131034495;
	public static final int ID_7F050182 = 2131034498;
	public static final int ID_7F05018D = 2131034509;
	public static final int ID_7F05017A = 2131034490;
	public static final int ID_7F05018C = 2131034508;
	public static final int ID_7F05017D = 2131034493;
	public static final int ID_7F050184 = 2131034500;
	public static final int ID_7F050190 = 2131034512;
	public static final int ID_7F050178 = 2131034488;
	public static final int ID_7F050179 = 2131034489;
	public static final int ID_7F050181 = 2131034497;
	public static final int ID_7F050044 = 2131034180;
	public static final int ID_7F0501A3 = 2131034531;
	public static final int ID_7F050185 = 2131034501;
	/**
	 * Low entries such as 0x002 are scattered among the high ones. 0x002 gives 2131034114.
	 */
	public static final int ID_7F050002 = 2131034114;
	public static final int ID_7F050032 = 2131034162;
	public static final int ID_7F050040 = 2131034176;
	public static final int ID_7F050170 = 2131034480;
	public static final int ID_7F050194 = 2131034516;
	public static final int ID_7F05002C = 2131034156;
	public static final int ID_7F050004 = 2131034116;
	public static final int ID_7F050198 = 2131034520;
	public static final int ID_7F050007 = 2131034119;
	public static final int ID_7F050008 = 2131034120;
	public static final int ID_7F050073 = 2131034227;
	public static final int ID_7F050188 = 2131034504;
	public static final int ID_7F05014A = 2131034442;
	public static final int ID_7F0500DF = 2131034335;
	public static final int ID_7F0500E6 = 2131034342;
	public static final int ID_7F0500F8 = 2131034360;
	public static final int ID_7F050017 = 2131034135;
	public static final int ID_7F05016E = 2131034478;
	public static final int ID_7F05004F = 2131034191;
	public static final int ID_7F050048 = 2131034184;
	public static final int ID_7F05015B = 2131034459;
	public static final int ID_7F05007D = 2131034237;
	public static final int ID_7F050027 = 2131034151;
	public static final int ID_7F050026 = 2131034150;
	public static final int ID_7F0500C4 = 2131034308;
	public static final int ID_7F050142 = 2131034434;
	public static final int ID_7F050144 = 2131034436;
	public static final int ID_7F050161 = 2131034465;
	public static final int ID_7F0501A9 = 2131034537;
	public static final int ID_7F050015 = 2131034133;
	public static final int ID_7F05019B = 2131034523;
	public static final int ID_7F05019A = 2131034522;
	public static final int ID_7F0500EC = 2131034348;
	public static final int ID_7F050003 = 2131034115;
	/**
	 * Entries 0x19E to 0x1A1 come in the order 0x19E, 0x1A0, 0x1A1, 0x19F, and give 2131034526,
	 * 2131034528, 2131034529 and 2131034527.
	 */
	public static final int ID_7F05019E = 2131034526;
	public static final int ID_7F0501A0 = 2131034528;
	public static final int ID_7F0501A1 = 2131034529;
	public static final int ID_7F05019F = 2131034527;
	public static final int ID_7F050009 = 2131034121;
	public static final int ID_7F05017B = 2131034491;
	public static final int ID_7F050183 = 2131034499;
	public static final int ID_7F05018E = 2131034510;
	public static final int ID_7F0501A2 = 2131034530;
	public static final int ID_7F0500F6 = 2131034358;
	public static final int ID_7F050150 = 2131034448;
	public static final int ID_7F05004D = 2131034189;
	public static final int ID_7F05004A = 2131034186;
	public static final int ID_7F050049 = 2131034185;
	public static final int ID_7F05002E = 2131034158;
	public static final int ID_7F05018F = 2131034511;
	public static final int ID_7F0500A8 = 2131034280;
	public static final int ID_7F0500CC = 2131034316;
	public static final int ID_7F0500CF = 2131034319;
	public static final int ID_7F0500F0 = 2131034352;
	public static final int ID_7F050011 = 2131034129;
	public static final int ID_7F0500CB = 2131034315;
	public static final int ID_7F0500B0 = 2131034288;
	public static final int ID_7F0500AF = 2131034287;
	public static final int ID_7F0500BA = 2131034298;
	public static final int ID_7F0500B8 = 2131034296;
	public static final int ID_7F050133 = 2131034419;
	public static final int ID_7F0500D4 = 2131034324;
	public static final int ID_7F0500D5 = 2131034325;
	public static final int ID_7F0500D8 = 2131034328;
	public static final int ID_7F0500DC = 2131034332;
	public static final int ID_7F0500DE = 2131034334;
	/**
	 * 0x96 is 150, giving 2131034262.
	 */
	public static final int ID_7F050096 = 2131034262;
	public static final int ID_7F0500B5 = 2131034293;
	public static final int ID_7F0500B2 = 2131034290;
	public static final int ID_7F0500BF = 2131034303;
	public static final int ID_7F0500BD = 2131034301;
	public static final int ID_7F0500A9 = 2131034281;
	public static final int ID_7F0500C2 = 2131034306;
	public static final int ID_7F0500A6 = 2131034278;
	/**
	 * 0x54 is 84, giving 2131034196.
	 */
	public static final int ID_7F050054 = 2131034196;
	public static final int ID_7F0500A1 = 2131034273;
	public static final int ID_7F0500A2 = 2131034274;
	public static final int ID_7F0500EA = 2131034346;
	public static final int ID_7F0500E4 = 2131034340;
	public static final int ID_7F0500E5 = 2131034341;
	public static final int ID_7F0500B6 = 2131034294;
	public static final int ID_7F0500B3 = 2131034291;
	public static final int ID_7F0500C0 = 2131034304;
	/**
	 * This run covers 0xF7 to 0x102 in mixed order and crosses from two to three significant hex
	 * digits. 0xFF is 255 and 0x100 is 256, so their values, 2131034367 and 2131034368, differ by
	 * one.
	 */
	public static final int ID_7F0500FE = 2131034366;
	public static final int ID_7F0500FD = 2131034365;
	public static final int ID_7F0500FC = 2131034364;
	public static final int ID_7F0500FB = 2131034363;
	public static final int ID_7F0500F7 = 2131034359;
	public static final int ID_7F050100 = 2131034368;
	public static final int ID_7F0500FF = 2131034367;
	public static final int ID_7F050102 = 2131034370;
	public static final int ID_7F050101 = 2131034369;
	public static final int ID_7F0500F9 = 2131034361;
	public static final int ID_7F0500FA = 2131034362;
	public static final int ID_7F0500C3 = 2131034307;
	public static final int ID_7F0500AA = 2131034282;
	public static final int ID_7F0500AB = 2131034283;
	public static final int ID_7F0500AC = 2131034284;
	public static final int ID_7F05011F = 2131034399;
	public static final int ID_7F05013C = 2131034428;
	public static final int ID_7F05010F = 2131034383;
	public static final int ID_7F050094 = 2131034260;
	public static final int ID_7F050141 = 2131034433;
	public static final int ID_7F050196 = 2131034518;
	public static final int ID_7F050098 = 2131034264;
	public static final int ID_7F0501DE = 2131034590;
	public static final int ID_7F0501DD = 2131034589;
	public static final int ID_7F050177 = 2131034487;
	public static final int ID_7F050077 = 2131034231;
	public static final int ID_7F050103 = 2131034371;
	public static final int ID_7F05015C = 2131034460;
	public static final int ID_7F05015D = 2131034461;
	public static final int ID_7F0500E2 = 2131034338;
	public static final int ID_7F050075 = 2131034229;
	public static final int ID_7F0501AB = 2131034539;
	public static final int ID_7F05000E = 2131034126;
	public static final int ID_7F050074 = 2131034228;
	public static final int ID_7F050193 = 2131034515;
	public static final int ID_7F050192 = 2131034514;
	public static final int ID_7F0501D9 = 2131034585;
	public static final int ID_7F05011E = 2131034398;
	public static final int ID_7F050164 = 2131034468;
	public static final int ID_7F050152 = 2131034450;
	public static final int ID_7F0500BB = 2131034299;
	public static final int ID_7F0500DB = 2131034331;
	public static final int ID_7F0500D6 = 2131034326;
	public static final int ID_7F0500E0 = 2131034336;
	public static final int ID_7F0500E9 = 2131034345;
	public static final int ID_7F0500E3 = 2131034339;
	public static final int ID_7F0500E7 = 2131034343;
	public static final int ID_7F05012A = 2131034410;
	/**
	 * Entries 0x1AC to 0x1C3 are split between this run and a later one, which holds 0x1AC, 0x1AD,
	 * 0x1AF, 0x1B2 to 0x1B5, 0x1B7 and 0x1B8. Together the two runs cover each entry in that span.
	 * For example, 0x1AE is 430, which gives 2131034542.
	 */
	public static final int ID_7F0501AE = 2131034542;
	public static final int ID_7F0501B6 = 2131034550;
	public static final int ID_7F0501B0 = 2131034544;
	public static final int ID_7F0501B1 = 2131034545;
	public static final int ID_7F0501BE = 2131034558;
	public static final int ID_7F0501BF = 2131034559;
	public static final int ID_7F0501BD = 2131034557;
	public static final int ID_7F0501BB = 2131034555;
	public static final int ID_7F0501BC = 2131034556;
	public static final int ID_7F0501B9 = 2131034553;
	public static final int ID_7F0501C0 = 2131034560;
	public static final int ID_7F0501C2 = 2131034562;
	public static final int ID_7F0501C3 = 2131034563;
	public static final int ID_7F0501C1 = 2131034561;
	public static final int ID_7F0501BA = 2131034554;
	public static final int ID_7F0500C8 = 2131034312;
	public static final int ID_7F0501D6 = 2131034582;
	public static final int ID_7F0501EE = 2131034606;
	/**
	 * 0x1C8 is 456, giving 2131034568.
	 */
	public static final int ID_7F0501C8 = 2131034568;
	public static final int ID_7F0501E3 = 2131034595;
	public static final int ID_7F0501E4 = 2131034596;
	public static final int ID_7F0501E5 = 2131034597;
	public static final int ID_7F0501C4 = 2131034564;
	public static final int ID_7F0501D4 = 2131034580;
	public static final int ID_7F0501CC = 2131034572;
	public static final int ID_7F0501CF = 2131034575;
	public static final int ID_7F0500A3 = 2131034275;
	public static final int ID_7F050147 = 2131034439;
	public static final int ID_7F050146 = 2131034438;
	public static final int ID_7F050145 = 2131034437;
	public static final int ID_7F0500A5 = 2131034277;
	public static final int ID_7F05008F = 2131034255;
	public static final int ID_7F050138 = 2131034424;
	public static final int ID_7F05012F = 2131034415;
	public static final int ID_7F050131 = 2131034417;
	public static final int ID_7F050130 = 2131034416;
	public static final int ID_7F050006 = 2131034118;
	public static final int ID_7F0500AE = 2131034286;
	public static final int ID_7F0500CA = 2131034314;
	public static final int ID_7F0500C7 = 2131034311;
	public static final int ID_7F050091 = 2131034257;
	public static final int ID_7F05016B = 2131034475;
	public static final int ID_7F05017E = 2131034494;
	/**
	 * This is the later part of the 0x1AC to 0x1C3 span. 0x1AC is 428, which gives 2131034540.
	 */
	public static final int ID_7F0501AF = 2131034543;
	public static final int ID_7F0501B4 = 2131034548;
	public static final int ID_7F0501B5 = 2131034549;
	public static final int ID_7F0501B7 = 2131034551;
	public static final int ID_7F0501B3 = 2131034547;
	public static final int ID_7F0501B8 = 2131034552;
	public static final int ID_7F0501AC = 2131034540;
	public static final int ID_7F0501AD = 2131034541;
	public static final int ID_7F0501B2 = 2131034546;
	/**
	 * 0x14 is 20, giving 2131034132.
	 */
	public static final int ID_7F050014 = 2131034132;
	public static final int ID_7F0501D1 = 2131034577;
	public static final int ID_7F0501D2 = 2131034578;
	public static final int ID_7F050199 = 2131034521;
	public static final int ID_7F05014B = 2131034443;
	public static final int ID_7F0501C6 = 2131034566;
	public static final int ID_7F0501CD = 2131034573;
	public static final int ID_7F0501C9 = 2131034569;
	public static final int ID_7F0501CB = 2131034571;
	public static final int ID_7F0501CA = 2131034570;
	public static final int ID_7F0501DA = 2131034586;
	public static final int ID_7F0501EC = 2131034604;
	public static final int ID_7F0501D3 = 2131034579;
	public static final int ID_7F0501E9 = 2131034601;
	public static final int ID_7F0501E8 = 2131034600;
	public static final int ID_7F0501C5 = 2131034565;
	public static final int ID_7F0501E1 = 2131034593;
	public static final int ID_7F0501ED = 2131034605;
	public static final int ID_7F05006B = 2131034219;
	public static final int ID_7F0501D0 = 2131034576;
	public static final int ID_7F0501C7 = 2131034567;
	public static final int ID_7F0501EB = 2131034603;
	public static final int ID_7F0501EA = 2131034602;
	public static final int ID_7F0501D5 = 2131034581;
	public static final int ID_7F0501DF = 2131034591;
	public static final int ID_7F0501E0 = 2131034592;
	public static final int ID_7F0501E2 = 2131034594;
	public static final int ID_7F0501CE = 2131034574;
	public static final int ID_7F0501DC = 2131034588;
	public static final int ID_7F0501E6 = 2131034598;
	public static final int ID_7F0501E7 = 2131034599;
	/**
	 * The last run goes back to low entries between 0x18 and 0x47. 0x25 is 37 and gives
	 * 2131034149, and 0x18 is 24 and gives 2131034136.
	 */
	public static final int ID_7F050025 = 2131034149;
	public static final int ID_7F050018 = 2131034136;
	public static final int ID_7F050034 = 2131034164;
	public static final int ID_7F050036 = 2131034166;
	public static final int ID_7F050043 = 2131034179;
	public static final int ID_7F050031 = 2131034161;
	public static final int ID_7F05003F = 2131034175;
	public static final int ID_7F05002F = 2131034159;
	public static final int ID_7F050037 = 2131034167;
	public static final int ID_7F05001E = 2131034142;
	public static final int ID_7F050033 = 2131034163;
	public static final int ID_7F05001F = 2131034143;
	public static final int ID_7F05003A = 2131034170;
	public static final int ID_7F05003C = 2131034172;
	public static final int ID_7F050047 = 2131034183;
	public static final int ID_7F050022 = 2131034146;
	/**
	 * 0x3D is 61, giving 2131034173. A new constant may go anywhere in the class, but its value
	 * has to match the entry in its name, because nothing here checks that pairing, and a
	 * duplicate value also compiles.
	 */
	public static final int ID_7F05003D = 2131034173;
}
