/*
 * Paces outgoing commands. add puts hex strings into a bounded queue, and a background thread
 * started by the constructor takes them one at a time, converts each to bytes, passes it to
 * RxBleHelper.write and then sleeps interval milliseconds. Five commands added together therefore
 * go out about 200 ms apart.
 */
package com.belderix.taylorble.ble;

import com.belderix.taylorble.util.Tools;

import java.util.concurrent.LinkedBlockingQueue;

public class BleSendCmdManager {


    public QueueThread mQueueThread;
    public  LinkedBlockingQueue<String> mQueue;

    public RxBleHelper rxBleHelper;
    /**
     * 默认的发送数据的时间间隔.毫秒为单位
     */
    public static final int DEFAULT_INTERVAL = 200;
    public int interval = DEFAULT_INTERVAL;

    public BleSendCmdManager(RxBleHelper rxBleHelper){
        this.rxBleHelper = rxBleHelper;
        // Capacity is 1000; once the queue is full, put in add blocks the caller until the sender
        // thread frees a slot.
        mQueue = new LinkedBlockingQueue<>(1000);

        mQueueThread = new QueueThread();
        mQueueThread.start();
    }


    public class QueueThread extends Thread {
        private QueueThread() {
        }

        @Override
        public void run() {
            while (true) {
                try {
                //不断的take，数据一个个发送出去
                String cmd = mQueue.take();

                sendData(cmd);
                //发送完毕之后休眠一会
                Thread.sleep(interval);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * 添加要发送的字符串
     */
    public  void add(String cmd) {
        //添加到队列中
        try {
            mQueue.put(cmd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * write(byte[]) drops the bytes when no connection is stored, so commands dequeued while
     * disconnected are lost.
     */
    private void sendData(String cmd) {
        byte[] bytes =  Tools.hexStringToBytes(cmd);
        rxBleHelper.write(bytes);
    }


}
