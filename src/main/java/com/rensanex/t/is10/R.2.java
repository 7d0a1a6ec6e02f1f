package com.rensanex.t.is10;

/**
 * Resource identifiers; this section holds the dimen resource constants.
 */
public final class R {

    public static final class dimen {

        public static final int x512=0x7f0704af;

        public static final int x513=0x7f0704b0;

        public static final int x514=0x7f0704b1;

        public static final int x515=0x7f0704b2;

        public static final int x516=0x7f0704b3;

        public static final int x517=0x7f0704b4;

        public static final int x518=0x7f0704b5;

        public static final int x519=0x7f0704b6;

        public static final int x52=0x7f0704b7;

        public static final int x520=0x7f0704b8;

        public static final int x521=0x7f0704b9;

        public static final int x522=0x7f0704ba;

        public static final int x523=0x7f0704bb;

        public static final int x524=0x7f0704bc;

        public static final int x525=0x7f0704bd;

        public static final int x526=0x7f0704be;

        public static final int x527=0x7f0704bf;

        public static final int x528=0x7f0704c0;

        public static final int x529=0x7f0704c1;

        public static final int x53=0x7f0704c2;

        public static final int x530=0x7f0704c3;

        public static final int x531=0x7f0704c4;

        public static final int x532=0x7f0704c5;

        public static final int x533=0x7f0704c6;

        public static final int x534=0x7f0704c7;

        public static final int x535=0x7f0704c8;

        public static final int x536=0x7f0704c9;

        public static final int x537=0x7f0704ca;

        public static final int x538=0x7f0704cb;

        public static final int x539=0x7f0704cc;

        public static final int x54=0x7f0704cd;

        public static final int x540=0x7f0704ce;

        public static final int x541=0x7f0704cf;

        public static final int x542=0x7f0704d0;

        public static final int x543=0x7f0704d1;

        public static final int x544=0x7f0704d2;

        public static final int x545=0x7f0704d3;

        public static final int x546=0x7f0704d4;

        public static final int x547=0x7f0704d5;

        public static final int x548=0x7f0704d6;

        public static final int x549=0x7f0704d7;

        public static final int x55=0x7f0704d8;

        public static final int x550=0x7f0704d9;

        public static final int x551=0x7f0704da;

        public static final int x552=0x7f0704db;

        public static final int x553=0x7f0704dc;

        public static final int x554=0x7f0704dd;

        public static final int x555=0x7f0704de;

        public static final int x556=0x7f0704df;

        public static final int x557=0x7f0704e0;

        public static final int x558=0x7f0704e1;

        public static final int x559=0x7f0704e2;

        public static final int x56=0x7f0704e3;

        public static final int x560=0x7f0704e4;

        public static final int x561=0x7f0704e5;

        public static final int x562=0x7f0704e6;

        public static final int x563=0x7f0704e7;

        public static final int x564=0x7f0704e8;

        public static final int x565=0x7f0704e9;

        public static final int x566=0x7f0704ea;

        public static final int x567=0x7f0704eb;

        public static final int x568=0x7f0704ec;

        public static final int x569=0x7f0704ed;

        public static final int x57=0x7f0704ee;

        public static final int x570=0x7f0704ef;

        public static final int x571=0x7f0704f0;

        public static final int x572=0x7f0704f1;

        public static final int x573=0x7f0704f2;

        public static final int x574=0x7f0704f3;

        public static final int x575=0x7f0704f4;

        public static final int x576=0x7f0704f5;

        public static final int x577=0x7f0704f6;

        public static final int x578=0x7f0704f7;

        public static final int x579=0x7f0704f8;

        public static final int x58=0x7f0704f9;

        public static final int x580=0x7f0704fa;

        public static final int x581=0x7f0704fb;

        public static final int x582=0x7f0704fc;

        public static final int x583=0x7f0704fd;

        public static final int x584=0x7f0704fe;

        public static final int x585=0x7f0704ff;

        public static final int x586=0x7f070500;

        public static final int x587=0x7f070501;

        public static final int x588=0x7f070502;

        public static final int x589=0x7f070503;

        public static final int x59=0x7f070504;

        public static final int x590=0x7f070505;

        public static final int x591=0x7f070506;

        public static final int x592=0x7f070507;

        public static final int x593=0x7f070508;

        public static final int x594=0x7f070509;

        public static final int x595=0x7f07050a;

        public static final int x596=0x7f07050b;

        public static final int x597=0x7f07050c;

        public static final int x598=0x7f07050d;

        public static final int x599=0x7f07050e;

        public static final int x6=0x7f07050f;

        public static final int x60=0x7f070510;

        public static final int x600=0x7f070511;

        public static final int x601=0x7f070512;

        public static final int x602=0x7f070513;

        public static final int x603=0x7f070514;

        public static final int x604=0x7f070515;

        public static final int x605=0x7f070516;

        public static final int x606=0x7f070517;

        public static final int x607=0x7f070518;

        public static final int x608=0x7f070519;

        public static final int x609=0x7f07051a;

        public static final int x61=0x7f07051b;

        public static final int x610=0x7f07051c;

        public static final int x611=0x7f07051d;

        public static final int x612=0x7f07051e;

        public static final int x613=0x7f07051f;

        public static final int x614=0x7f070520;

        public static final int x615=0x7f070521;

        public static final int x616=0x7f070522;

        public static final int x617=0x7f070523;

        public static final int x618=0x7f070524;

        public static final int x619=0x7f070525;

        public static final int x62=0x7f070526;

        public static final int x620=0x7f070527;

        public static final int x621=0x7f070528;

        public static final int x622=0x7f070529;

        public static final int x623=0x7f07052a;

        public static final int x624=0x7f07052b;

        public static final int x625=0x7f07052c;

        public static final int x626=0x7f07052d;

        public static final int x627=0x7f07052e;

        public static final int x628=0x7f07052f;

        public static final int x629=0x7f070530;

        public static final int x63=0x7f070531;

        public static final int x630=0x7f070532;

        public static final int x631=0x7f070533;

        public static final int x632=0x7f070534;

        public static final int x633=0x7f070535;

        public static final int x634=0x7f070536;

        public static final int x635=0x7f070537;

        public static final int x636=0x7f070538;

        public static final int x637=0x7f070539;

        public static final int x638=0x7f07053a;

        public static final int x639=0x7f07053b;

        public static final int x64=0x7f07053c;

        public static final int x640=0x7f07053d;

        public static final int x641=0x7f07053e;

        public static final int x642=0x7f07053f;

        public static final int x643=0x7f070540;

        public static final int x644=0x7f070541;

        public static final int x645=0x7f070542;

        public static final int x646=0x7f070543;

        public static final int x647=0x7f070544;

        public static final int x648=0x7f070545;

        public static final int x649=0x7f070546;

        public static final int x65=0x7f070547;

        public static final int x650=0x7f070548;

        public static final int x651=0x7f070549;

        public static final int x652=0x7f07054a;

        public static final int x653=0x7f07054b;

        public static final int x654=0x7f07054c;

        public static final int x655=0x7f07054d;

        public static final int x656=0x7f07054e;

        public static final int x657=0x7f07054f;

        public static final int x658=0x7f070550;

        public static final int x659=0x7f070551;

        public static final int x66=0x7f070552;

        public static final int x660=0x7f070553;

        public static final int x661=0x7f070554;

        public static final int x662=0x7f070555;

        public static final int x663=0x7f070556;

        public static final int x664=0x7f070557;

        public static final int x665=0x7f070558;

        public static final int x666=0x7f070559;

        public static final int x667=0x7f07055a;

        public static final int x668=0x7f07055b;

        public static final int x669=0x7f07055c;

        public static final int x67=0x7f07055d;

        public static final int x670=0x7f07055e;

        public static final int x671=0x7f07055f;

        public static final int x672=0x7f070560;

        public static final int x673=0x7f070561;

        public static final int x674=0x7f070562;

        public static final int x675=0x7f070563;

        public static final int x676=0x7f070564;

        public static final int x677=0x7f070565;

        public static final int x678=0x7f070566;

        public static final int x679=0x7f070567;

        public static final int x67_main=0x7f070568;

        public static final int x68=0x7f070569;

        public static final int x680=0x7f07056a;

        public static final int x681=0x7f07056b;

        public static final int x682=0x7f07056c;

        public static final int x683=0x7f07056d;

        public static final int x684=0x7f07056e;

        public static final int x685=0x7f07056f;

        public static final int x686=0x7f070570;

        public static final int x687=0x7f070571;

        public static final int x688=0x7f070572;

        public static final int x689=0x7f070573;

        public static final int x69=0x7f070574;

        public static final int x690=0x7f070575;

        public static final int x691=0x7f070576;

        public static final int x692=0x7f070577;

        public static final int x693=0x7f070578;

        public static final int x694=0x7f070579;

        public static final int x695=0x7f07057a;

        public static final int x696=0x7f07057b;

        public static final int x697=0x7f07057c;

        public static final int x698=0x7f07057d;

        public static final int x699=0x7f07057e;

        public static final int x6_h5=0x7f07057f;

        public static final int x7=0x7f070580;

        public static final int x70=0x7f070581;

        public static final int x700=0x7f070582;

        public static final int x701=0x7f070583;

        public static final int x702=0x7f070584;

        public static final int x703=0x7f070585;

        public static final int x704=0x7f070586;

        public static final int x705=0x7f070587;

        public static final int x706=0x7f070588;

        public static final int x707=0x7f070589;

        public static final int x708=0x7f07058a;

        public static final int x709=0x7f07058b;

        public static final int x71=0x7f07058c;

        public static final int x710=0x7f07058d;

        public static final int x711=0x7f07058e;

        public static final int x712=0x7f07058f;

        public static final int x713=0x7f070590;

        public static final int x714=0x7f070591;

        public static final int x715=0x7f070592;

        public static final int x716=0x7f070593;

        public static final int x717=0x7f070594;

        public static final int x718=0x7f070595;

        public static final int x719=0x7f070596;

        public static final int x72=0x7f070597;

        public static final int x720=0x7f070598;

        public static final int x721=0x7f070599;

        public static final int x722=0x7f07059a;

        public static final int x723=0x7f07059b;

        public static final int x724=0x7f07059c;

        public static final int x725=0x7f07059d;

        public static final int x726=0x7f07059e;

        public static final int x727=0x7f07059f;

        public static final int x728=0x7f0705a0;

        public static final int x729=0x7f0705a1;

        public static final int x73=0x7f0705a2;

        public static final int x730=0x7f0705a3;

        public static final int x731=0x7f0705a4;

        public static final int x732=0x7f0705a5;

        public static final int x733=0x7f0705a6;

        public static final int x734=0x7f0705a7;

        public static final int x735=0x7f0705a8;

        public static final int x736=0x7f0705a9;

        public static final int x737=0x7f0705aa;

        public static final int x738=0x7f0705ab;

        public static final int x739=0x7f0705ac;

        public static final int x74=0x7f0705ad;

        public static final int x740=0x7f0705ae;

        public static final int x741=0x7f0705af;

        public static final int x742=0x7f0705b0;

        public static final int x743=0x7f0705b1;

        public static final int x744=0x7f0705b2;

        public static final int x745=0x7f0705b3;

        public static final int x746=0x7f0705b4;

        public static final int x747=0x7f0705b5;

        public static final int x748=0x7f0705b6;

        public static final int x749=0x7f0705b7;

        public static final int x75=0x7f0705b8;

        public static final int x750=0x7f0705b9;

        public static final int x751=0x7f0705ba;

        public static final int x752=0x7f0705bb;

        public static final int x753=0x7f0705bc;

        public static final int x754=0x7f0705bd;

        public static final int x755=0x7f0705be;

        public static final int x756=0x7f0705bf;

        public static final int x757=0x7f0705c0;

        public static final int x758=0x7f0705c1;

        public static final int x759=0x7f0705c2;

        public static final int x76=0x7f0705c3;

        public static final int x760=0x7f0705c4;

        public static final int x761=0x7f0705c5;

        public static final int x762=0x7f0705c6;

        public static final int x763=0x7f0705c7;

        public static final int x764=0x7f0705c8;

        public static final int x765=0x7f0705c9;

        public static final int x766=0x7f0705ca;

        public static final int x767=0x7f0705cb;

        public static final int x768=0x7f0705cc;

        public static final int x769=0x7f0705cd;

        public static final int x77=0x7f0705ce;

        public static final int x770=0x7f0705cf;

        public static final int x771=0x7f0705d0;

        public static final int x772=0x7f0705d1;

        public static final int x773=0x7f0705d2;

        public static final int x774=0x7f0705d3;

        public static final int x775=0x7f0705d4;

        public static final int x776=0x7f0705d5;

        public static final int x777=0x7f0705d6;

        public static final int x778=0x7f0705d7;

        public static final int x779=0x7f0705d8;

        public static final int x78=0x7f0705d9;

        public static final int x780=0x7f0705da;

        public static final int x781=0x7f0705db;

        public static final int x782=0x7f0705dc;

        public static final int x783=0x7f0705dd;

        public static final int x784=0x7f0705de;

        public static final int x785=0x7f0705df;

        public static final int x786=0x7f0705e0;

        public static final int x787=0x7f0705e1;

        public static final int x788=0x7f0705e2;

        public static final int x789=0x7f0705e3;

        public static final int x79=0x7f0705e4;

        public static final int x790=0x7f0705e5;

        public static final int x791=0x7f0705e6;

        public static final int x792=0x7f0705e7;

        public static final int x793=0x7f0705e8;

        public static final int x794=0x7f0705e9;

        public static final int x795=0x7f0705ea;

        public static final int x796=0x7f0705eb;

        public static final int x797=0x7f0705ec;

        public static final int x798=0x7f0705ed;

        public static final int x799=0x7f0705ee;

        public static final int x8=0x7f0705ef;

        public static final int x80=0x7f0705f0;

        public static final int x800=0x7f0705f1;

        public static final int x801=0x7f0705f2;

        public static final int x802=0x7f0705f3;

        public static final int x803=0x7f0705f4;

        public static final int x804=0x7f0705f5;

        public static final int x805=0x7f0705f6;

        public static final int x806=0x7f0705f7;

        public static final int x807=0x7f0705f8;

        public static final int x808=0x7f0705f9;

        public static final int x809=0x7f0705fa;

        public static final int x80_main=0x7f0705fb;

        public static final int x81=0x7f0705fc;

        public static final int x810=0x7f0705fd;

        public static final int x811=0x7f0705fe;

        public static final int x812=0x7f0705ff;

        public static final int x813=0x7f070600;

        public static final int x814=0x7f070601;

        public static final int x815=0x7f070602;

        public static final int x816=0x7f070603;

        public static final int x817=0x7f070604;

        public static final int x818=0x7f070605;

        public static final int x819=0x7f070606;

        public static final int x82=0x7f070607;

        public static final int x820=0x7f070608;

        public static final int x821=0x7f070609;

        public static final int x822=0x7f07060a;

        public static final int x823=0x7f07060b;

        public static final int x824=0x7f07060c;

        public static final int x825=0x7f07060d;

        public static final int x826=0x7f07060e;

        public static final int x827=0x7f07060f;

        public static final int x828=0x7f070610;

        public static final int x829=0x7f070611;

        public static final int x83=0x7f070612;

        public static final int x830=0x7f070613;

        public static final int x831=0x7f070614;

        public static final int x832=0x7f070615;

        public static final int x833=0x7f070616;

        public static final int x834=0x7f070617;

        public static final int x835=0x7f070618;

        public static final int x836=0x7f070619;

        public static final int x837=0x7f07061a;

        public static final int x838=0x7f07061b;

        public static final int x839=0x7f07061c;

        public static final int x84=0x7f07061d;

        public static final int x840=0x7f07061e;

        public static final int x841=0x7f07061f;

        public static final int x842=0x7f070620;

        public static final int x843=0x7f070621;

        public static final int x844=0x7f070622;

        public static final int x845=0x7f070623;

        public static final int x846=0x7f070624;

        public static final int x847=0x7f070625;

        public static final int x848=0x7f070626;

        public static final int x849=0x7f070627;

        public static final int x85=0x7f070628;

        public static final int x850=0x7f070629;

        public static final int x851=0x7f07062a;

        public static final int x852=0x7f07062b;

        public static final int x853=0x7f07062c;

        public static final int x854=0x7f07062d;

        public static final int x855=0x7f07062e;

        public static final int x856=0x7f07062f;

        public static final int x857=0x7f070630;

        public static final int x858=0x7f070631;

        public static final int x859=0x7f070632;

        public static final int x86=0x7f070633;

        public static final int x860=0x7f070634;

        public static final int x861=0x7f070635;

        public static final int x862=0x7f070636;

        public static final int x863=0x7f070637;

        public static final int x864=0x7f070638;

        public static final int x865=0x7f070639;

        public static final int x866=0x7f07063a;

        public static final int x867=0x7f07063b;

        public static final int x868=0x7f07063c;

        public static final int x869=0x7f07063d;

        public static final int x87=0x7f07063e;

        public static final int x870=0x7f07063f;

        public static final int x871=0x7f070640;

        public static final int x872=0x7f070641;

        public static final int x873=0x7f070642;

        public static final int x874=0x7f070643;

        public static final int x875=0x7f070644;

        public static final int x876=0x7f070645;

        public static final int x877=0x7f070646;

        public static final int x878=0x7f070647;

        public static final int x879=0x7f070648;

        public static final int x88=0x7f070649;

        public static final int x880=0x7f07064a;

        public static final int x881=0x7f07064b;

        public static final int x882=0x7f07064c;

        public static final int x883=0x7f07064d;

        public static final int x884=0x7f07064e;

        public static final int x885=0x7f07064f;

        public static final int x886=0x7f070650;

        public static final int x887=0x7f070651;

        public static final int x888=0x7f070652;

        public static final int x889=0x7f070653;

        public static final int x89=0x7f070654;

        public static final int x890=0x7f070655;

        public static final int x891=0x7f070656;

        public static final int x892=0x7f070657;

        public static final int x893=0x7f070658;

        public static final int x894=0x7f070659;

        public static final int x895=0x7f07065a;

        public static final int x896=0x7f07065b;

        public static final int x897=0x7f07065c;

        public static final int x898=0x7f07065d;

        public static final int x899=0x7f07065e;

        public static final int x9=0x7f07065f;

        public static final int x90=0x7f070660;

        public static final int x900=0x7f070661;

        public static final int x901=0x7f070662;

        public static final int x902=0x7f070663;

        public static final int x903=0x7f070664;

        public static final int x904=0x7f070665;

        public static final int x905=0x7f070666;

        public static final int x906=0x7f070667;

        public static final int x907=0x7f070668;

        public static final int x908=0x7f070669;

        public static final int x909=0x7f07066a;

        public static final int x91=0x7f07066b;

        public static final int x910=0x7f07066c;

        public static final int x911=0x7f07066d;

        public static final int x912=0x7f07066e;

        public static final int x913=0x7f07066f;

        public static final int x914=0x7f070670;

        public static final int x915=0x7f070671;

        public static final int x916=0x7f070672;

        public static final int x917=0x7f070673;

        public static final int x918=0x7f070674;

        public static final int x919=0x7f070675;

        public static final int x92=0x7f070676;

        public static final int x920=0x7f070677;

        public static final int x921=0x7f070678;

        public static final int x922=0x7f070679;

        public static final int x923=0x7f07067a;

        public static final int x924=0x7f07067b;

        public static final int x925=0x7f07067c;

        public static final int x926=0x7f07067d;

        public static final int x927=0x7f07067e;

        public static final int x928=0x7f07067f;

        public static final int x929=0x7f070680;

        public static final int x93=0x7f070681;

        public static final int x930=0x7f070682;

        public static final int x931=0x7f070683;

        public static final int x932=0x7f070684;

        public static final int x933=0x7f070685;

        public static final int x934=0x7f070686;

        public static final int x935=0x7f070687;

        public static final int x936=0x7f070688;

        public static final int x937=0x7f070689;

        public static final int x938=0x7f07068a;

        public static final int x939=0x7f07068b;

        public static final int x94=0x7f07068c;

        public static final int x940=0x7f07068d;

        public static final int x941=0x7f07068e;

        public static final int x942=0x7f07068f;

        public static final int x943=0x7f070690;

        public static final int x944=0x7f070691;

        public static final int x945=0x7f070692;

        public static final int x946=0x7f070693;

        public static final int x947=0x7f070694;

        public static final int x948=0x7f070695;

        public static final int x949=0x7f070696;

        public static final int x95=0x7f070697;

        public static final int x950=0x7f070698;

        public static final int x951=0x7f070699;

        public static final int x952=0x7f07069a;

        public static final int x953=0x7f07069b;

        public static final int x954=0x7f07069c;

        public static final int x955=0x7f07069d;

        public static final int x956=0x7f07069e;

        public static final int x957=0x7f07069f;

        public static final int x958=0x7f0706a0;

        public static final int x959=0x7f0706a1;

        public static final int x96=0x7f0706a2;

        public static final int x960=0x7f0706a3;

        public static final int x961=0x7f0706a4;

        public static final int x962=0x7f0706a5;

        public static final int x963=0x7f0706a6;

        public static final int x964=0x7f0706a7;

        public static final int x965=0x7f0706a8;

        public static final int x966=0x7f0706a9;

        public static final int x967=0x7f0706aa;

        public static final int x968=0x7f0706ab;

        public static final int x969=0x7f0706ac;

        public static final int x97=0x7f0706ad;

        public static final int x970=0x7f0706ae;

        public static final int x971=0x7f0706af;

        public static final int x972=0x7f0706b0;

        public static final int x973=0x7f0706b1;

        public static final int x974=0x7f0706b2;

        public static final int x975=0x7f0706b3;

        public static final int x976=0x7f0706b4;

        public static final int x977=0x7f0706b5;

        public static final int x978=0x7f0706b6;

        public static final int x979=0x7f0706b7;

        public static final int x98=0x7f0706b8;

        public static final int x980=0x7f0706b9;

        public static final int x981=0x7f0706ba;

        public static final int x982=0x7f0706bb;

        public static final int x983=0x7f0706bc;

        public static final int x984=0x7f0706bd;

        public static final int x985=0x7f0706be;

        public static final int x986=0x7f0706bf;

        public static final int x987=0x7f0706c0;

        public static final int x988=0x7f0706c1;

        public static final int x989=0x7f0706c2;

        public static final int x99=0x7f0706c3;

        public static final int x990=0x7f0706c4;

        public static final int x991=0x7f0706c5;

        public static final int x992=0x7f0706c6;

        public static final int x993=0x7f0706c7;

        public static final int x994=0x7f0706c8;

        public static final int x995=0x7f0706c9;

        public static final int x996=0x7f0706ca;

        public static final int x997=0x7f0706cb;

        public static final int x998=0x7f0706cc;

        public static final int x999=0x7f0706cd;

        public static final int y1=0x7f0706ce;

        public static final int y10=0x7f0706cf;

        public static final int y100=0x7f0706d0;

        public static final int y101=0x7f0706d1;

        public static final int y102=0x7f0706d2;

        public static final int y103=0x7f0706d3;

        public static final int y104=0x7f0706d4;

        public static final int y105=0x7f0706d5;

        public static final int y106=0x7f0706d6;

        public static final int y107=0x7f0706d7;

        public static final int y108=0x7f0706d8;

        public static final int y109=0x7f0706d9;

        public static final int y10_main=0x7f0706da;

        public static final int y11=0x7f0706db;

        public static final int y110=0x7f0706dc;

        public static final int y111=0x7f0706dd;

        public static final int y112=0x7f0706de;

        public static final int y113=0x7f0706df;

        public static final int y114=0x7f0706e0;

        public static final int y115=0x7f0706e1;

        public static final int y116=0x7f0706e2;

        public static final int y117=0x7f0706e3;

        public static final int y118=0x7f0706e4;

        public static final int y119=0x7f0706e5;

        public static final int y12=0x7f0706e6;

        public static final int y120=0x7f0706e7;

        public static final int y121=0x7f0706e8;

        public static final int y122=0x7f0706e9;

        public static final int y123=0x7f0706ea;

        public static final int y124=0x7f0706eb;

        public static final int y125=0x7f0706ec;

        public static final int y126=0x7f0706ed;

        public static final int y127=0x7f0706ee;

        public static final int y128=0x7f0706ef;

        public static final int y129=0x7f0706f0;

        public static final int y13=0x7f0706f1;

        public static final int y130=0x7f0706f2;

        public static final int y131=0x7f0706f3;

        public static final int y132=0x7f0706f4;

        public static final int y133=0x7f0706f5;

        public static final int y134=0x7f0706f6;

        public static final int y135=0x7f0706f7;

        public static final int y136=0x7f0706f8;

        public static final int y137=0x7f0706f9;

        public static final int y138=0x7f0706fa;

        public static final int y139=0x7f0706fb;
    }

}
