// Stand-in for the sj49u channel SDK's pay request.
package com.sijiu7.pay;

/**
 * Holds a pay request in public fields that each setter only stores; the stub Sjyx.payment reads
 * only gameuid and amount.
 */
public class SjyxPaymentInfo {
    public int appId, multiple;
    public String appKey, agent, serverId, rolename, level, roleid, gameuid, productname, amount, billNo, extraInfo, uid, gameMoney;

    public void setAppId(int appId) { this.appId = appId; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setAgent(String agent) { this.agent = agent; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setLevel(String level) { this.level = level; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setGameuid(String gameuid) { this.gameuid = gameuid; }

    public void setProductname(String productname) { this.productname = productname; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setBillNo(String billNo) { this.billNo = billNo; }

    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }

    public void setMultiple(int multiple) { this.multiple = multiple; }

    public void setUid(String uid) { this.uid = uid; }

    public void setGameMoney(String gameMoney) { this.gameMoney = gameMoney; }
}
