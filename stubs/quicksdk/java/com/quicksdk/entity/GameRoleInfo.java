// Stand-in for the quick channel SDK's game role.
package com.quicksdk.entity;

public class GameRoleInfo {
    public String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel, gameBalance, partyName, roleCreateTime;

    public void setServerID(String serverID) { this.serverID = serverID; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }

    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }

    public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
}
