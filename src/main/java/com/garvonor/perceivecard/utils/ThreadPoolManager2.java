/*
 * Process-wide singleton that wraps a fixed thread pool; addTask queues runnables onto cores × 2 +
 * 5 threads, for example 13 on a 4-core device.
 */
package com.garvonor.perceivecard.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager2 {

	private  static final ThreadPoolManager2 manager = new ThreadPoolManager2();
	private ExecutorService service;
	//单例实现：私有构造方法
	private ThreadPoolManager2(){
		int num = Runtime.getRuntime().availableProcessors();
		// The pool is created once, when the class loads.
		service = Executors.newFixedThreadPool(num * 2 + 5);
	}
	public static ThreadPoolManager2 getInstance(){
		return manager;
	}

	//添加任务
	public void addTask(Runnable runnable){
		service.execute(runnable);
	}


}
