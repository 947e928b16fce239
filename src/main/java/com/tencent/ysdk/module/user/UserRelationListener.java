package com.tencent.ysdk.module.user;

/**
 * The game's listener for relation (friends) results, which this build does not fetch.
 */
public interface UserRelationListener
{
}
