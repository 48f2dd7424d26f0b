/*
 * Mutable holder that pairs a Decryptor, which may be null, with an integer read state. The
 * constructor and setters store values exactly as given, with no checks and no synchronization, so
 * callers that share one session must coordinate their updates themselves.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter.decrypt;

import app.bound.Decryptor;

/**
 * 解密会话包装类，保存解密器及其读取状态
 *
 */
public class DecryptSession {
    // 持有的解密器实例
    private Decryptor decryptor;

    // 当前读取状态
    private int readState;

    /**
     * 构造函数
     *
     * @param decryptor 解密器实例（可能为 null）
     * @param readState 初始读取状态
     */
    public DecryptSession(Decryptor decryptor, int readState) {
        this.decryptor = decryptor;
        this.readState = readState;
    }

    public Decryptor getDecryptor() {
        return decryptor;
    }

    public int getReadState() {
        return readState;
    }

    public void setDecryptor(Decryptor decryptor) {
        this.decryptor = decryptor;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    @Override
    public String toString() {
        // The decryptor part is printed through its own toString, or as "null" when no decryptor
        // is set.
        return "DecryptSession{" +
                "decryptor=" + decryptor +
                ", readState=" + readState +
                '}';
    }
}
