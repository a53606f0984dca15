package zalvitro.karimahlebeyt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
