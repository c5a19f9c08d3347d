/*
 * Tags that presenters attach to each request so a view's success and error callbacks can tell
 * which action returned; RealNamePresent, for example, reports identity-card uploads under
 * UPLOADIDCARD.
 */
package apollo.uc.ui;

public enum ActionType {
    VERTIFYCODE,
    REGIST,
    LOGIN,
    CERTIFICATION,
    LOANRECORD,
    CARDCOUPONS,
    RESETPWD,
    BINDCARD,
    BINDCARD2,
    BANKBYCARD,
    UPLOADIDCARD,
    UPDATEUSERINFO,
    GETUSERINFO,
    FORGETPWD,
    CHECKVERSION,
    ADDFEEDBACK,
    SETPASSWORD,
    DELETECOLLECT,
    COLLECTREFRESH,
    COLLECTLOADMORE,
    GETADVISOR,
    CERTIFICATION2,
    UPDATEASSETUSERINFO,
    LOGINOUT,
    CERTIFICATIONINFO,
    CLOSEACCOUNT,
    QUERYSTATUS,
    UPLOADFONTIDCARD,
    UPLOADBACKIDCARD,
}
