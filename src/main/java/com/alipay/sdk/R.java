package com.alipay.sdk;

public final class R {
    public static final class attr {
        public static final int a = 2130968622;
        public static final int b = 2130969083;
        public static final int c = 2130969085;
        public static final int d = 2130969086;
        public static final int e = 2130969087;
        public static final int f = 2130969088;
        public static final int g = 2130969089;
        public static final int h = 2130969090;
        public static final int i = 2130969092;
        public static final int j = 2130969093;
        public static final int k = 2130969094;
        public static final int l = 2130969907;
    }

    public static final class color {
        public static final int a = 2131100431;
        public static final int b = 2131100432;
        public static final int c = 2131100443;
        public static final int d = 2131100445;
    }

    public static final class dimen {
        public static final int a = 2131165275;
        public static final int b = 2131165276;
        public static final int c = 2131165277;
        public static final int d = 2131165278;
        public static final int e = 2131165279;
        public static final int f = 2131165280;
        public static final int g = 2131165281;
        public static final int h = 2131165971;
        public static final int i = 2131165972;
        public static final int j = 2131165973;
        public static final int k = 2131165974;
        public static final int l = 2131165975;
        public static final int m = 2131165976;
        public static final int n = 2131165977;
        public static final int o = 2131165978;
        public static final int p = 2131165979;
        public static final int q = 2131165980;
        public static final int r = 2131165981;
        public static final int s = 2131165982;
        public static final int t = 2131165983;
        public static final int u = 2131165984;
        public static final int v = 2131165985;
    }

    public static final class drawable {
        public static final int a = 2131231229;
        public static final int b = 2131231230;
        public static final int c = 2131231231;
        public static final int d = 2131231232;
        public static final int e = 2131231233;
        public static final int f = 2131231234;
        public static final int g = 2131231235;
        public static final int h = 2131231236;
        public static final int i = 2131231237;
        public static final int j = 2131231238;
        public static final int k = 2131231239;
        public static final int l = 2131231240;
    }

    public static final class id {
        public static final int a = 2131296319;
        public static final int b = 2131296321;
        public static final int c = 2131296322;
        public static final int d = 2131296328;
        public static final int e = 2131296329;
        public static final int f = 2131296346;
        public static final int g = 2131296356;
        public static final int h = 2131296396;
        public static final int i = 2131296518;
        public static final int j = 2131296538;
        public static final int k = 2131296539;
        public static final int l = 2131296552;
        public static final int m = 2131296557;
        public static final int n = 2131296647;
        public static final int o = 2131296648;
        public static final int p = 2131296795;
        public static final int q = 2131296797;
        public static final int r = 2131296798;
        public static final int s = 2131296799;
        public static final int t = 2131296870;
        public static final int u = 2131296871;
        public static final int v = 2131296995;
        public static final int w = 2131296996;
        public static final int x = 2131296997;
        public static final int y = 2131296999;
        public static final int z = 2131297000;
        public static final int A = 2131297018;
        public static final int B = 2131297019;
    }

    public static final class integer {
        public static final int a = 2131361862;
    }

    public static final class layout {
        public static final int a = 2131493022;
        public static final int b = 2131493023;
        public static final int c = 2131493024;
        public static final int d = 2131493025;
        public static final int e = 2131493026;
        public static final int f = 2131493027;
    }

    public static final class string {
        public static final int a = 2131886112;
        public static final int b = 2131886113;
        public static final int c = 2131886114;
        public static final int d = 2131886610;
    }

    public static final class style {
        public static final int a = 2131952092;
        public static final int b = 2131952093;
        public static final int c = 2131952094;
        public static final int d = 2131952095;
        public static final int e = 2131952096;
        public static final int f = 2131952457;
        public static final int g = 2131952458;
    }

    public static final class styleable {
        public static final int[] a = {16843173, 16843551, 16844359, 2130968622, 2130969188};
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        public static final int[] g = {2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091};
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        public static final int[] o = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969083, 2130969092, 2130969093, 2130969094, 2130969907};
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        public static final int[] z = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        public static final int[] M = {16843173, 16844052};
        public static final int N = 0;
        public static final int O = 1;
    }
}
