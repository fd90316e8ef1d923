/*
 * Holds one game role's server, identity, level, balance and creation-time data as public string
 * fields, plus a flag for role creation. MGSDKManager.updateGameRoleData passes the object to the
 * channel implementation unchanged.
 */
package com.talrator.sdk.bean;

/**
 * 角色信息
 */
public class RoleInfo {
    /**
     * 游戏服务器ID
     */
    public String serverId;

    /**
     * 游戏服务器名
     */
    public String serverName;

    /**
     * 游戏角色ID
     */
    public String roleId;

    /**
     * 游戏角色名
     */
    public String roleName;

    /**
     * vip等级
     */
    public String vipLevel;

    /**
     * 游戏角色等级
     */
    public String roleLevel;

    /**
     * 游戏角色公会/帮派
     */
    public String partyName;

    /**
     * 游戏角色余额（元宝数量、钻石数量）
     */
    public String roleBalance;

    /**
     * 游戏角色创建时间
     */
    public String roleCreateTime;

    /**
     * 是否是创建角色
     */
    public boolean isCreateRole;

    /**
     * Each getter returns its public field directly, with no copy, default or null check, so an
     * unset field reads as null.
     */
    public String getServerID() { return serverId; }

    public String getServerName() { return serverName; }

    public String getRoleID() { return roleId; }

    public String getRoleName() { return roleName; }

    public String getVipLevel() { return vipLevel; }

    public String getRoleLevel() { return roleLevel; }

    public String getPartyName() { return partyName; }

    public String getRoleBalance() { return roleBalance; }

    public String getRoleCreateTime() { return roleCreateTime; }

    /**
     * The field and this method share one name. An unset flag reads false.
     */
    public boolean isCreateRole() { return isCreateRole; }
}
