package com.renrelor.service;

// SubService's hand-over to TaskService: starts or stops the task service.
interface subServiceInterface {
    void startService();
    void stopService();
}
