/*
 * Lists the integer codes that tag EventBus messages, so a poster and a receiver agree on which
 * event a message carries by comparing ints. All fields are implicit public static final
 * compile-time constants, so they can serve as switch case labels and are inlined into callers at
 * compile time. Every value is distinct: each name's number equals its value except
 * eventCode232Alt, which is 370, and no eventCode370 exists. Declaration order is interleaved and
 * carries no meaning.
 */
package britenex.sleep.constant;

/**
 * 定义EventBus消息Code
 */

public interface EventBusConstant {
    /**
     * Grouped five per row across ranges rather than sorted, so checking whether a value is free
     * means searching the whole list, not scanning in order.
     */
    int eventCode29 = 29;
    int eventCode82 = 82;
    int eventCode209 = 209;
    /**
     * The 300s run from 300 to 316, 319 to 342, 345 to 349 and 351 to 369.
     */
    int eventCode300 = 300;
    int eventCode357 = 357;
    int eventCode30 = 30;
    int eventCode83 = 83;
    int eventCode210 = 210;
    int eventCode301 = 301;
    int eventCode358 = 358;
    int eventCode31 = 31;
    int eventCode84 = 84;
    int eventCode211 = 211;
    int eventCode302 = 302;
    int eventCode359 = 359;
    int eventCode32 = 32;
    int eventCode85 = 85;
    int eventCode212 = 212;
    int eventCode303 = 303;
    int eventCode360 = 360;
    int eventCode33 = 33;
    int eventCode86 = 86;
    int eventCode213 = 213;
    int eventCode304 = 304;
    int eventCode361 = 361;
    int eventCode34 = 34;
    int eventCode87 = 87;
    int eventCode214 = 214;
    int eventCode305 = 305;
    int eventCode362 = 362;
    int eventCode35 = 35;
    int eventCode88 = 88;
    int eventCode215 = 215;
    int eventCode306 = 306;
    int eventCode363 = 363;
    int eventCode36 = 36;
    int eventCode89 = 89;
    int eventCode216 = 216;
    int eventCode307 = 307;
    int eventCode364 = 364;
    int eventCode37 = 37;
    int eventCode90 = 90;
    int eventCode217 = 217;
    int eventCode308 = 308;
    int eventCode365 = 365;
    int eventCode38 = 38;
    int eventCode91 = 91;
    int eventCode218 = 218;
    int eventCode309 = 309;
    int eventCode366 = 366;
    int eventCode39 = 39;
    int eventCode92 = 92;
    /**
     * Jumps from 218 to 220; no field is assigned 219.
     */
    int eventCode220 = 220;
    int eventCode310 = 310;
    int eventCode367 = 367;
    int eventCode40 = 40;
    int eventCode93 = 93;
    int eventCode221 = 221;
    int eventCode311 = 311;
    int eventCode368 = 368;
    /**
     * The low codes form four runs: 1 to 8, 10 to 25, 27 to 59 and 61 to 117.
     */
    int eventCode41 = 41;
    int eventCode94 = 94;
    int eventCode222 = 222;
    int eventCode312 = 312;
    int eventCode369 = 369;
    int eventCode42 = 42;
    int eventCode95 = 95;
    int eventCode223 = 223;
    int eventCode313 = 313;
    int eventCode43 = 43;
    int eventCode96 = 96;
    int eventCode224 = 224;
    int eventCode314 = 314;
    int eventCode44 = 44;
    int eventCode97 = 97;
    int eventCode225 = 225;
    int eventCode315 = 315;
    int eventCode45 = 45;
    int eventCode98 = 98;
    /**
     * No field uses 226 through 229, the values between eventCode225 and this one.
     */
    int eventCode230 = 230;
    int eventCode316 = 316;
    int eventCode46 = 46;
    int eventCode99 = 99;
    int eventCode231 = 231;
    /**
     * 317 and 318 are not assigned; this row goes from 316 to 319.
     */
    int eventCode319 = 319;
    int eventCode47 = 47;
    int eventCode100 = 100;
    int eventCode232 = 232;
    int eventCode320 = 320;
    int eventCode48 = 48;
    int eventCode101 = 101;
    /**
     * This is a separate event from eventCode232 and has its own value, so both can be case labels
     * in one switch and a receiver can tell the two events apart.
     */
    int eventCode232Alt = 370;
    int eventCode321 = 321;
    int eventCode49 = 49;
    int eventCode102 = 102;
    /**
     * 240 and 241 are declared before 233 and 234; the order in the listing does not affect any
     * value.
     */
    int eventCode240 = 240;
    int eventCode322 = 322;
    int eventCode50 = 50;
    int eventCode103 = 103;
    int eventCode241 = 241;
    int eventCode323 = 323;
    int eventCode51 = 51;
    int eventCode104 = 104;
    int eventCode233 = 233;
    int eventCode324 = 324;
    int eventCode52 = 52;
    int eventCode105 = 105;
    int eventCode234 = 234;
    int eventCode325 = 325;
    int eventCode53 = 53;
    int eventCode106 = 106;
    /**
     * 260 to 288 form a contiguous run with no gaps.
     */
    int eventCode260 = 260;
    int eventCode326 = 326;
    int eventCode54 = 54;
    int eventCode107 = 107;
    int eventCode261 = 261;
    int eventCode327 = 327;
    int eventCode108 = 108;
    int eventCode262 = 262;
    int eventCode328 = 328;
    /**
     * The smallest code; no field uses 0, and 9, 26 and 60 are also free.
     */
    int eventCode1 = 1;
    int eventCode55 = 55;
    int eventCode109 = 109;
    int eventCode263 = 263;
    int eventCode329 = 329;
    int eventCode2 = 2;
    int eventCode56 = 56;
    int eventCode110 = 110;
    int eventCode264 = 264;
    int eventCode330 = 330;
    int eventCode3 = 3;
    int eventCode57 = 57;
    int eventCode111 = 111;
    int eventCode265 = 265;
    int eventCode331 = 331;
    int eventCode4 = 4;
    int eventCode58 = 58;
    int eventCode112 = 112;
    int eventCode266 = 266;
    int eventCode332 = 332;
    int eventCode5 = 5;
    int eventCode59 = 59;
    int eventCode113 = 113;
    int eventCode267 = 267;
    /**
     * 334 is declared before 333; both exist, so neither is free.
     */
    int eventCode334 = 334;
    int eventCode6 = 6;
    int eventCode61 = 61;
    int eventCode114 = 114;
    int eventCode268 = 268;
    int eventCode333 = 333;
    int eventCode7 = 7;
    int eventCode62 = 62;
    int eventCode115 = 115;
    int eventCode269 = 269;
    int eventCode335 = 335;
    int eventCode8 = 8;
    int eventCode63 = 63;
    int eventCode116 = 116;
    int eventCode270 = 270;
    int eventCode336 = 336;
    /**
     * Follows eventCode8 directly, leaving 9 unassigned.
     */
    int eventCode10 = 10;
    int eventCode64 = 64;
    int eventCode117 = 117;
    int eventCode271 = 271;
    int eventCode337 = 337;
    int eventCode11 = 11;
    int eventCode65 = 65;
    /**
     * Starts the 180 block; no field holds any value from 118 through 179.
     */
    int eventCode180 = 180;
    int eventCode272 = 272;
    int eventCode338 = 338;
    int eventCode12 = 12;
    int eventCode66 = 66;
    int eventCode181 = 181;
    int eventCode273 = 273;
    int eventCode339 = 339;
    int eventCode13 = 13;
    int eventCode67 = 67;
    int eventCode182 = 182;
    int eventCode274 = 274;
    int eventCode340 = 340;
    int eventCode14 = 14;
    int eventCode68 = 68;
    int eventCode183 = 183;
    int eventCode275 = 275;
    int eventCode341 = 341;
    int eventCode15 = 15;
    int eventCode69 = 69;
    int eventCode184 = 184;
    int eventCode276 = 276;
    int eventCode342 = 342;
    int eventCode16 = 16;
    int eventCode70 = 70;
    int eventCode185 = 185;
    int eventCode277 = 277;
    /**
     * 343 and 344 are unassigned; this row resumes at 345.
     */
    int eventCode345 = 345;
    int eventCode17 = 17;
    int eventCode71 = 71;
    int eventCode186 = 186;
    int eventCode278 = 278;
    int eventCode346 = 346;
    int eventCode18 = 18;
    int eventCode72 = 72;
    int eventCode187 = 187;
    int eventCode279 = 279;
    int eventCode347 = 347;
    int eventCode19 = 19;
    int eventCode73 = 73;
    int eventCode188 = 188;
    int eventCode280 = 280;
    int eventCode348 = 348;
    int eventCode20 = 20;
    int eventCode74 = 74;
    int eventCode189 = 189;
    int eventCode281 = 281;
    int eventCode349 = 349;
    int eventCode21 = 21;
    int eventCode75 = 75;
    int eventCode190 = 190;
    int eventCode282 = 282;
    /**
     * Holds 250 in a row whose neighbours are in the 340s and 350s; no field holds 350.
     */
    int eventCode250 = 250;
    int eventCode22 = 22;
    int eventCode76 = 76;
    int eventCode191 = 191;
    int eventCode283 = 283;
    int eventCode351 = 351;
    int eventCode23 = 23;
    int eventCode77 = 77;
    /**
     * No field holds 192 to 199. The 200 block runs from 200 to 204, and 205 to 208 are free
     * before 209.
     */
    int eventCode200 = 200;
    int eventCode284 = 284;
    int eventCode352 = 352;
    int eventCode24 = 24;
    int eventCode78 = 78;
    int eventCode201 = 201;
    int eventCode285 = 285;
    int eventCode353 = 353;
    int eventCode25 = 25;
    int eventCode79 = 79;
    int eventCode202 = 202;
    int eventCode286 = 286;
    int eventCode354 = 354;
    /**
     * Follows eventCode25, so 26 is unassigned.
     */
    int eventCode27 = 27;
    int eventCode80 = 80;
    int eventCode203 = 203;
    int eventCode287 = 287;
    int eventCode355 = 355;
    int eventCode28 = 28;
    int eventCode81 = 81;
    int eventCode204 = 204;
    int eventCode288 = 288;
    /**
     * The largest value in the 350s; the overall maximum is eventCode232Alt at 370.
     */
    int eventCode356 = 356;
}
