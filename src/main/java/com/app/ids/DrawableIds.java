/*
 * Holds a fixed table of 307 named int constants, drawable0 through drawable306, each set to
 * 2130837504 plus the number in its name, so the values form one unbroken run from 2130837504 to
 * 2130837810. There are no methods, no mutable state and no required call order; other code reads
 * the fields directly. Every field is a static final int with a literal initializer, which makes
 * each a compile-time constant that may also serve as a switch case label.
 */
package com.app.ids;

/**
 * The class is final, so it can't be subclassed; with no constructor declared, Java supplies a
 * default one, but nothing here needs an instance since every member is static.
 */
public final class DrawableIds
{
	/**
	 * drawable0 holds the base of the run, 2130837504, and every other field's value is this
	 * number plus its suffix, e.g. drawable45 = 2130837504 + 45 = 2130837549; keeping that
	 * relation for any new entry keeps all values distinct.
	 */
	public static final int drawable0 = 2130837504;
	/**
	 * Fields are listed in text order of their names rather than numeric order, which is why
	 * drawable10 and drawable100 come right after drawable1; a field's position in this list says
	 * nothing about its value, so read the suffix, not the line, to find its number.
	 */
	public static final int drawable1 = 2130837505;
	public static final int drawable10 = 2130837514;
	/**
	 * The value jumps by 90 from the line above: drawable10 is 2130837514 and drawable100 is
	 * 2130837604, because 100 - 10 = 90; the gap comes from sorting by name and is not a hole in
	 * the run.
	 */
	public static final int drawable100 = 2130837604;
	public static final int drawable101 = 2130837605;
	public static final int drawable102 = 2130837606;
	public static final int drawable103 = 2130837607;
	public static final int drawable104 = 2130837608;
	public static final int drawable105 = 2130837609;
	public static final int drawable106 = 2130837610;
	public static final int drawable107 = 2130837611;
	public static final int drawable108 = 2130837612;
	public static final int drawable109 = 2130837613;
	/**
	 * Back to drawable11 = 2130837515, exactly one past drawable10, once the block of names
	 * starting with 10 ends at drawable109 = 2130837613.
	 */
	public static final int drawable11 = 2130837515;
	public static final int drawable110 = 2130837614;
	public static final int drawable111 = 2130837615;
	public static final int drawable112 = 2130837616;
	public static final int drawable113 = 2130837617;
	public static final int drawable114 = 2130837618;
	public static final int drawable115 = 2130837619;
	public static final int drawable116 = 2130837620;
	public static final int drawable117 = 2130837621;
	public static final int drawable118 = 2130837622;
	public static final int drawable119 = 2130837623;
	public static final int drawable12 = 2130837516;
	public static final int drawable120 = 2130837624;
	public static final int drawable121 = 2130837625;
	public static final int drawable122 = 2130837626;
	public static final int drawable123 = 2130837627;
	public static final int drawable124 = 2130837628;
	public static final int drawable125 = 2130837629;
	public static final int drawable126 = 2130837630;
	public static final int drawable127 = 2130837631;
	public static final int drawable128 = 2130837632;
	public static final int drawable129 = 2130837633;
	public static final int drawable13 = 2130837517;
	public static final int drawable130 = 2130837634;
	public static final int drawable131 = 2130837635;
	public static final int drawable132 = 2130837636;
	public static final int drawable133 = 2130837637;
	public static final int drawable134 = 2130837638;
	public static final int drawable135 = 2130837639;
	public static final int drawable136 = 2130837640;
	public static final int drawable137 = 2130837641;
	public static final int drawable138 = 2130837642;
	public static final int drawable139 = 2130837643;
	public static final int drawable14 = 2130837518;
	public static final int drawable140 = 2130837644;
	public static final int drawable141 = 2130837645;
	public static final int drawable142 = 2130837646;
	public static final int drawable143 = 2130837647;
	public static final int drawable144 = 2130837648;
	public static final int drawable145 = 2130837649;
	public static final int drawable146 = 2130837650;
	public static final int drawable147 = 2130837651;
	public static final int drawable148 = 2130837652;
	public static final int drawable149 = 2130837653;
	public static final int drawable15 = 2130837519;
	public static final int drawable150 = 2130837654;
	public static final int drawable151 = 2130837655;
	public static final int drawable152 = 2130837656;
	public static final int drawable153 = 2130837657;
	public static final int drawable154 = 2130837658;
	public static final int drawable155 = 2130837659;
	public static final int drawable156 = 2130837660;
	public static final int drawable157 = 2130837661;
	public static final int drawable158 = 2130837662;
	public static final int drawable159 = 2130837663;
	public static final int drawable16 = 2130837520;
	public static final int drawable160 = 2130837664;
	public static final int drawable161 = 2130837665;
	public static final int drawable162 = 2130837666;
	public static final int drawable163 = 2130837667;
	public static final int drawable164 = 2130837668;
	public static final int drawable165 = 2130837669;
	public static final int drawable166 = 2130837670;
	public static final int drawable167 = 2130837671;
	public static final int drawable168 = 2130837672;
	public static final int drawable169 = 2130837673;
	public static final int drawable17 = 2130837521;
	public static final int drawable170 = 2130837674;
	public static final int drawable171 = 2130837675;
	public static final int drawable172 = 2130837676;
	public static final int drawable173 = 2130837677;
	public static final int drawable174 = 2130837678;
	public static final int drawable175 = 2130837679;
	public static final int drawable176 = 2130837680;
	public static final int drawable177 = 2130837681;
	public static final int drawable178 = 2130837682;
	public static final int drawable179 = 2130837683;
	public static final int drawable18 = 2130837522;
	public static final int drawable180 = 2130837684;
	public static final int drawable181 = 2130837685;
	public static final int drawable182 = 2130837686;
	public static final int drawable183 = 2130837687;
	public static final int drawable184 = 2130837688;
	public static final int drawable185 = 2130837689;
	public static final int drawable186 = 2130837690;
	public static final int drawable187 = 2130837691;
	public static final int drawable188 = 2130837692;
	public static final int drawable189 = 2130837693;
	public static final int drawable19 = 2130837523;
	public static final int drawable190 = 2130837694;
	public static final int drawable191 = 2130837695;
	public static final int drawable192 = 2130837696;
	public static final int drawable193 = 2130837697;
	public static final int drawable194 = 2130837698;
	public static final int drawable195 = 2130837699;
	public static final int drawable196 = 2130837700;
	public static final int drawable197 = 2130837701;
	public static final int drawable198 = 2130837702;
	public static final int drawable199 = 2130837703;
	/**
	 * drawable2 = 2130837506 follows drawable199 = 2130837703 for the same sorting reason; the
	 * values stay contiguous across the whole table even though neighbouring lines can differ by
	 * nearly 200.
	 */
	public static final int drawable2 = 2130837506;
	public static final int drawable20 = 2130837524;
	/**
	 * If two fields ever shared a value, a switch using both as case labels would fail to compile
	 * with a duplicate label, and any lookup keyed on the value could not tell them apart; the
	 * base-plus-suffix rule prevents that.
	 */
	public static final int drawable200 = 2130837704;
	public static final int drawable201 = 2130837705;
	public static final int drawable202 = 2130837706;
	public static final int drawable203 = 2130837707;
	public static final int drawable204 = 2130837708;
	public static final int drawable205 = 2130837709;
	public static final int drawable206 = 2130837710;
	public static final int drawable207 = 2130837711;
	public static final int drawable208 = 2130837712;
	public static final int drawable209 = 2130837713;
	public static final int drawable21 = 2130837525;
	public static final int drawable210 = 2130837714;
	public static final int drawable211 = 2130837715;
	public static final int drawable212 = 2130837716;
	public static final int drawable213 = 2130837717;
	public static final int drawable214 = 2130837718;
	public static final int drawable215 = 2130837719;
	public static final int drawable216 = 2130837720;
	public static final int drawable217 = 2130837721;
	public static final int drawable218 = 2130837722;
	public static final int drawable219 = 2130837723;
	public static final int drawable22 = 2130837526;
	public static final int drawable220 = 2130837724;
	public static final int drawable221 = 2130837725;
	public static final int drawable222 = 2130837726;
	public static final int drawable223 = 2130837727;
	public static final int drawable224 = 2130837728;
	public static final int drawable225 = 2130837729;
	public static final int drawable226 = 2130837730;
	public static final int drawable227 = 2130837731;
	public static final int drawable228 = 2130837732;
	public static final int drawable229 = 2130837733;
	public static final int drawable23 = 2130837527;
	public static final int drawable230 = 2130837734;
	public static final int drawable231 = 2130837735;
	public static final int drawable232 = 2130837736;
	public static final int drawable233 = 2130837737;
	public static final int drawable234 = 2130837738;
	public static final int drawable235 = 2130837739;
	public static final int drawable236 = 2130837740;
	public static final int drawable237 = 2130837741;
	public static final int drawable238 = 2130837742;
	public static final int drawable239 = 2130837743;
	public static final int drawable24 = 2130837528;
	public static final int drawable240 = 2130837744;
	public static final int drawable241 = 2130837745;
	public static final int drawable242 = 2130837746;
	public static final int drawable243 = 2130837747;
	public static final int drawable244 = 2130837748;
	public static final int drawable245 = 2130837749;
	public static final int drawable246 = 2130837750;
	public static final int drawable247 = 2130837751;
	public static final int drawable248 = 2130837752;
	public static final int drawable249 = 2130837753;
	public static final int drawable25 = 2130837529;
	public static final int drawable250 = 2130837754;
	public static final int drawable251 = 2130837755;
	public static final int drawable252 = 2130837756;
	public static final int drawable253 = 2130837757;
	public static final int drawable254 = 2130837758;
	public static final int drawable255 = 2130837759;
	public static final int drawable256 = 2130837760;
	public static final int drawable257 = 2130837761;
	public static final int drawable258 = 2130837762;
	public static final int drawable259 = 2130837763;
	public static final int drawable26 = 2130837530;
	public static final int drawable260 = 2130837764;
	public static final int drawable261 = 2130837765;
	public static final int drawable262 = 2130837766;
	public static final int drawable263 = 2130837767;
	public static final int drawable264 = 2130837768;
	public static final int drawable265 = 2130837769;
	public static final int drawable266 = 2130837770;
	public static final int drawable267 = 2130837771;
	public static final int drawable268 = 2130837772;
	public static final int drawable269 = 2130837773;
	public static final int drawable27 = 2130837531;
	public static final int drawable270 = 2130837774;
	public static final int drawable271 = 2130837775;
	public static final int drawable272 = 2130837776;
	public static final int drawable273 = 2130837777;
	public static final int drawable274 = 2130837778;
	public static final int drawable275 = 2130837779;
	public static final int drawable276 = 2130837780;
	public static final int drawable277 = 2130837781;
	public static final int drawable278 = 2130837782;
	public static final int drawable279 = 2130837783;
	public static final int drawable28 = 2130837532;
	public static final int drawable280 = 2130837784;
	public static final int drawable281 = 2130837785;
	public static final int drawable282 = 2130837786;
	public static final int drawable283 = 2130837787;
	public static final int drawable284 = 2130837788;
	public static final int drawable285 = 2130837789;
	public static final int drawable286 = 2130837790;
	public static final int drawable287 = 2130837791;
	public static final int drawable288 = 2130837792;
	public static final int drawable289 = 2130837793;
	public static final int drawable29 = 2130837533;
	public static final int drawable290 = 2130837794;
	public static final int drawable291 = 2130837795;
	public static final int drawable292 = 2130837796;
	public static final int drawable293 = 2130837797;
	public static final int drawable294 = 2130837798;
	public static final int drawable295 = 2130837799;
	public static final int drawable296 = 2130837800;
	public static final int drawable297 = 2130837801;
	public static final int drawable298 = 2130837802;
	public static final int drawable299 = 2130837803;
	/**
	 * drawable3 = 2130837507 follows drawable299; the names starting with 30 that come next stop
	 * at drawable306, so this block is shorter than the full blocks before it.
	 */
	public static final int drawable3 = 2130837507;
	public static final int drawable30 = 2130837534;
	public static final int drawable300 = 2130837804;
	public static final int drawable301 = 2130837805;
	public static final int drawable302 = 2130837806;
	public static final int drawable303 = 2130837807;
	public static final int drawable304 = 2130837808;
	public static final int drawable305 = 2130837809;
	/**
	 * drawable306 = 2130837810 is the largest value in the class; a further entry continuing the
	 * run would be drawable307 = 2130837811 and, by name order, would sit between this line and
	 * drawable31.
	 */
	public static final int drawable306 = 2130837810;
	/**
	 * No suffix goes above 306, so from drawable31 onward no three-digit names are mixed in, and
	 * each line's value is exactly one more than the line before, apart from the single-digit
	 * names at each decade boundary.
	 */
	public static final int drawable31 = 2130837535;
	public static final int drawable32 = 2130837536;
	public static final int drawable33 = 2130837537;
	public static final int drawable34 = 2130837538;
	public static final int drawable35 = 2130837539;
	public static final int drawable36 = 2130837540;
	public static final int drawable37 = 2130837541;
	public static final int drawable38 = 2130837542;
	public static final int drawable39 = 2130837543;
	/**
	 * drawable4 = 2130837508 sorts before drawable40 because a shorter name that is a prefix of a
	 * longer one comes first in text order; the same holds for drawable5 through drawable9 below.
	 */
	public static final int drawable4 = 2130837508;
	public static final int drawable40 = 2130837544;
	public static final int drawable41 = 2130837545;
	public static final int drawable42 = 2130837546;
	public static final int drawable43 = 2130837547;
	public static final int drawable44 = 2130837548;
	public static final int drawable45 = 2130837549;
	public static final int drawable46 = 2130837550;
	public static final int drawable47 = 2130837551;
	public static final int drawable48 = 2130837552;
	public static final int drawable49 = 2130837553;
	public static final int drawable5 = 2130837509;
	public static final int drawable50 = 2130837554;
	public static final int drawable51 = 2130837555;
	public static final int drawable52 = 2130837556;
	public static final int drawable53 = 2130837557;
	public static final int drawable54 = 2130837558;
	public static final int drawable55 = 2130837559;
	public static final int drawable56 = 2130837560;
	public static final int drawable57 = 2130837561;
	public static final int drawable58 = 2130837562;
	public static final int drawable59 = 2130837563;
	public static final int drawable6 = 2130837510;
	public static final int drawable60 = 2130837564;
	public static final int drawable61 = 2130837565;
	public static final int drawable62 = 2130837566;
	public static final int drawable63 = 2130837567;
	public static final int drawable64 = 2130837568;
	public static final int drawable65 = 2130837569;
	public static final int drawable66 = 2130837570;
	public static final int drawable67 = 2130837571;
	public static final int drawable68 = 2130837572;
	public static final int drawable69 = 2130837573;
	public static final int drawable7 = 2130837511;
	public static final int drawable70 = 2130837574;
	public static final int drawable71 = 2130837575;
	public static final int drawable72 = 2130837576;
	public static final int drawable73 = 2130837577;
	public static final int drawable74 = 2130837578;
	public static final int drawable75 = 2130837579;
	public static final int drawable76 = 2130837580;
	public static final int drawable77 = 2130837581;
	public static final int drawable78 = 2130837582;
	public static final int drawable79 = 2130837583;
	public static final int drawable8 = 2130837512;
	public static final int drawable80 = 2130837584;
	public static final int drawable81 = 2130837585;
	public static final int drawable82 = 2130837586;
	public static final int drawable83 = 2130837587;
	public static final int drawable84 = 2130837588;
	public static final int drawable85 = 2130837589;
	public static final int drawable86 = 2130837590;
	public static final int drawable87 = 2130837591;
	public static final int drawable88 = 2130837592;
	public static final int drawable89 = 2130837593;
	/**
	 * drawable9 = 2130837513 is the last single-digit name and lands between drawable89 and
	 * drawable90, its value falling far below both of theirs.
	 */
	public static final int drawable9 = 2130837513;
	public static final int drawable90 = 2130837594;
	public static final int drawable91 = 2130837595;
	public static final int drawable92 = 2130837596;
	public static final int drawable93 = 2130837597;
	public static final int drawable94 = 2130837598;
	public static final int drawable95 = 2130837599;
	public static final int drawable96 = 2130837600;
	public static final int drawable97 = 2130837601;
	public static final int drawable98 = 2130837602;
	/**
	 * drawable99 = 2130837603 ends the list only by name order, not by value. Because compile-time
	 * constants are copied into the classes that use them, changing any value in this table
	 * affects those classes only after they are recompiled as well.
	 */
	public static final int drawable99 = 2130837603;
}
