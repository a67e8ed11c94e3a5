"""Stand-in for the server's "mine" endpoints: the store's account, withdrawals, recharge, points, the
message centre and its lists, the return notices, account deletion and the data sync.

Data (data.json): "accounts" {store code: {"total" (balance, text), "pretotal", "integral" (points, whole
number as text), "exchange_rate" (points per yuan), "funds" [fund records], "points" [points records],
"withdrawals" [withdrawal records]}}, "integral_rule" (HTML),
"messages" [{"id", "store", "type" ("2" logistics, "3" out of stock, ...), "content", "crdate",
"totalMoney", "totalNum", "details": [{"name", "num", "money", "total", "type", "isSend", "crdate"}]}],
"company_notices" / "goods_notices" [{"requestid", "title", "fildate"}], "notice_goods" {notice id:
[{"goods" (goods id), "qty"}]}; the return notices themselves are "notices" (see routes/home.py).
Dates are "YYYY-MM-DD HH:MM:SS"; date filters compare the "YYYY-MM-DD" part, both ends included.

Parameters (form fields; every call needs the token of a login):
    Auth/myAccount        -> data = {"storeAccount": {"code", "total", "total_account", "pretotal"}}
    Auth/myIntegral       -> data = {"storeIntegral"}
    Auth/accountDetail    cls ("全部业务" or "" = all), start_time, end_time -> data = {"list": [fund records
                             {"id", "srccls", "name", "srcnum", "ocrdate", "alctotal", "alcleft"}], newest first,
                             "clsList": ["全部业务", the store's business types]}
    Auth/integralDetail   same filters -> {"list": [{"id", "cls", "jfname", "srcnum", "fildate", "jf", "newjf"}],
                             "clsList"}
    Auth/withdrawal       money (> 0, at most the balance) -> the money leaves the balance, a record "提现中"
                             is added; data = null
    Auth/withdrawalDetail start_time, end_time -> {"list": [{"id", "total", "note" ("提现中" / "提现成功"),
                             "fildate", "srcnum", "paytime"}]}
    payment/recharge      money (> 0), types ("1" 微企付, "2" 支付宝商转) -> data = {"url"}: this server's
                             /pay/recharge?id=N; opening it pays the request once (the balance grows by money).
    auth/myPoints         -> {"list": [points earned/spent {"id", "crdate", "type", "integral_num", "title"}],
                             "stores": {"integral", "convertible_money", "exchange_rate"}}
    index/integralInfo    -> {"integralInfo": rule HTML}
    auth/integralMatch    integral (whole number, 1 .. balance) -> points become money at the rate,
                             floor(points * 100 / rate) / 100 yuan; code 1 "兑换成功"
    Mailbox/index         -> {"headquarters": newest company notice title, "logistics": newest logistics
                             message, "sysMsg": newest message of any other type} ("" when none)
    Mailbox/info          type, page (10 a page) -> {"list": [the store's messages of that type, newest first]}
    mailbox/headerNotice, mailbox/goodsNotice  keyword (optional), page -> {"list": [notices whose title holds
                             the keyword, newest first]}
    Mailbox/noticeList    page -> {"list": [{"id", "name", "remark", "crdate", "view_id" (0 unread, 1 read)}]}
    Mailbox/noticeInfo    id -> {"goods": [goods lines {"code", "name", "inputCode", "qpc", "minMunit",
                             "singlePrice", "image", "qty"}]}; marks the notice read.
    Auth/logout           -> deletes the token's user: its tokens stop working and its login is refused.
    index/refresh         -> data = {"time"} of this sync, kept per user.
"""
import math
import re
import time
from decimal import Decimal, InvalidOperation

from server import ApiError, page, require_user, route, url

PAGE_SIZE = 10
ALL_CLS = '全部业务'


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def money_text(value):
    return '%.2f' % value


def account(state, user):
    return state['accounts'].setdefault(user['store'], {
        'total': '0.00', 'pretotal': '0.00', 'integral': '0', 'exchange_rate': '100',
        'funds': [], 'points': [], 'withdrawals': []})


def next_id(records):
    return str(max([int(r['id']) for r in records] + [0]) + 1)


def in_range(date, params):
    day = (date or '')[:10]
    start, end = params.get('start_time', '').strip(), params.get('end_time', '').strip()
    return (not start or day >= start) and (not end or day <= end)


def paged(records, params):
    page_no = max(int(params.get('page') or 1), 1)
    return records[(page_no - 1) * PAGE_SIZE:page_no * PAGE_SIZE]


def amount(params, key, msg):
    try:
        value = Decimal(params.get(key, '').strip())
    except InvalidOperation:
        raise ApiError(msg)
    if not value.is_finite() or value <= 0:
        raise ApiError(msg)
    return value


def add_fund(acc, srccls, name, srcnum, change):
    acc['total'] = money_text(Decimal(acc['total']) + change)
    acc['funds'].append({'id': next_id(acc['funds']), 'srccls': srccls, 'name': name, 'srcnum': srcnum,
                         'ocrdate': now(), 'alctotal': money_text(change), 'alcleft': acc['total']})


def add_points(acc, cls, jfname, change):
    acc['integral'] = str(int(acc['integral']) + change)
    acc['points'].append({'id': next_id(acc['points']), 'cls': cls, 'jfname': jfname, 'srcnum': '',
                          'fildate': now(), 'jf': '%+d' % change, 'newjf': acc['integral']})


@route('auth', 'myAccount')
def my_account(params, state):
    user = require_user(params, state)
    acc = account(state, user)
    return 1, 'ok', {'storeAccount': {'code': user['store'], 'total': acc['total'], 'total_account': acc['total'],
                                      'pretotal': acc['pretotal']}}


@route('auth', 'myIntegral')
def my_integral(params, state):
    return 1, 'ok', {'storeIntegral': account(state, require_user(params, state))['integral']}


def detail(params, records, cls_key, date_key):
    cls = params.get('cls', '').strip()
    found = [r for r in records if (cls in ('', ALL_CLS) or r[cls_key] == cls) and in_range(r[date_key], params)]
    found.sort(key=lambda r: r[date_key], reverse=True)
    types = []
    for r in records:
        if r[cls_key] not in types:
            types.append(r[cls_key])
    return 1, 'ok', {'list': found, 'clsList': [ALL_CLS] + types}


@route('auth', 'accountDetail')
def account_detail(params, state):
    return detail(params, account(state, require_user(params, state))['funds'], 'srccls', 'ocrdate')


@route('auth', 'integralDetail')
def integral_detail(params, state):
    return detail(params, account(state, require_user(params, state))['points'], 'cls', 'fildate')


@route('auth', 'withdrawal')
def withdrawal(params, state):
    acc = account(state, require_user(params, state))
    money = amount(params, 'money', '请输入正确的金额')
    if money > Decimal(acc['total']):
        raise ApiError('余额不足')
    srcnum = 'TX%s%03d' % (time.strftime('%Y%m%d'), len(acc['withdrawals']) + 1)
    acc['withdrawals'].append({'id': next_id(acc['withdrawals']), 'total': money_text(money), 'note': '提现中',
                               'fildate': now(), 'srcnum': srcnum, 'paytime': ''})
    add_fund(acc, '提现', '提现申请', srcnum, -money)
    return 1, '提现申请成功', None


@route('auth', 'withdrawalDetail')
def withdrawal_detail(params, state):
    acc = account(state, require_user(params, state))
    found = sorted((w for w in acc['withdrawals'] if in_range(w['fildate'], params)),
                   key=lambda w: w['fildate'], reverse=True)
    return 1, 'ok', {'list': found}


@route('payment', 'recharge')
def recharge(params, state):
    user = require_user(params, state)
    acc = account(state, user)
    money = amount(params, 'money', '请输入正确的金额')
    types = params.get('types', '')
    if types not in ('1', '2'):
        raise ApiError('请选择支付方式')
    requests = state.setdefault('recharge_requests', [])
    request = {'id': str(len(requests) + 1), 'store': user['store'], 'money': money_text(money),
               'types': types, 'crdate': now(), 'paid': False}
    requests.append(request)
    return 1, 'ok', {'url': url(state, '/pay/recharge?id=' + request['id'])}


@page('/pay/recharge')
def pay_recharge(params, state):
    request = next((r for r in state.get('recharge_requests', []) if r['id'] == params.get('id')), None)
    if request is None:
        return 404, 'text/plain; charset=utf-8', '没有这笔充值\n'
    if not request['paid']:
        request['paid'] = True
        add_fund(state['accounts'][request['store']], '充值', '微企付' if request['types'] == '1' else '支付宝商转',
                 'CZ' + request['id'], Decimal(request['money']))
    return 200, 'text/plain; charset=utf-8', '支付成功 %s 元\n' % request['money']


def stores_points(acc):
    rate = Decimal(acc['exchange_rate'])
    money = Decimal(math.floor(Decimal(acc['integral']) * 100 / rate)) / 100
    return {'integral': acc['integral'], 'convertible_money': money_text(money), 'exchange_rate': acc['exchange_rate']}


@route('auth', 'myPoints')
def my_points(params, state):
    user = require_user(params, state)
    acc = account(state, user)
    history = [{'id': p['id'], 'crdate': p['fildate'], 'type': '1' if p['jf'].startswith('+') else '2',
                'integral_num': p['jf'], 'store_id': user['store'], 'title': p['jfname']}
               for p in sorted(acc['points'], key=lambda p: p['fildate'], reverse=True)]
    return 1, 'ok', {'list': history, 'stores': stores_points(acc)}


@route('index', 'integralInfo')
def integral_info(params, state):
    require_user(params, state)
    return 1, 'ok', {'integralInfo': state['integral_rule']}


@route('auth', 'integralMatch')
def integral_match(params, state):
    acc = account(state, require_user(params, state))
    text = params.get('integral', '').strip()
    if not re.fullmatch(r'\d+', text) or int(text) <= 0:
        raise ApiError('请输入要兑换的积分')
    points = int(text)
    if points > int(acc['integral']):
        raise ApiError('可用积分不足')
    money = Decimal(math.floor(Decimal(points) * 100 / Decimal(acc['exchange_rate']))) / 100
    if money <= 0:
        raise ApiError('兑换金额不足0.01元')
    add_points(acc, '积分兑换', '兑换%s元' % money_text(money), -points)
    add_fund(acc, '积分兑换', '%d积分兑换' % points, '', money)
    return 1, '兑换成功', None


def store_messages(state, user, kind):
    return sorted((m for m in state['messages'] if m['store'] == user['store'] and kind(m['type'])),
                  key=lambda m: m['crdate'], reverse=True)


def newest_title(notices):
    return max(notices, key=lambda n: n['fildate'])['title'] if notices else ''


@route('mailbox', 'index')
def message_centre(params, state):
    user = require_user(params, state)
    logistics = store_messages(state, user, lambda t: t == '2')
    others = store_messages(state, user, lambda t: t != '2')
    return 1, 'ok', {'headquarters': newest_title(state['company_notices']),
                     'logistics': logistics[0]['content'] if logistics else '',
                     'sysMsg': others[0]['content'] if others else ''}


@route('mailbox', 'info')
def message_list(params, state):
    user = require_user(params, state)
    kind = params.get('type', '')
    found = [{k: v for k, v in m.items() if k != 'store'} for m in store_messages(state, user, lambda t: t == kind)]
    return 1, 'ok', {'list': paged(found, params)}


def notice_list(params, state, notices):
    require_user(params, state)
    keyword = params.get('keyword', '').strip()
    found = sorted((n for n in notices if keyword in n['title']), key=lambda n: n['fildate'], reverse=True)
    return 1, 'ok', {'list': paged(found, params)}


@route('mailbox', 'headerNotice')
def company_notices(params, state):
    return notice_list(params, state, state['company_notices'])


@route('mailbox', 'goodsNotice')
def goods_notices(params, state):
    return notice_list(params, state, state['goods_notices'])


@route('mailbox', 'noticeList')
def return_notices(params, state):
    user = require_user(params, state)
    found = sorted((n for n in state.get('notices', []) if n['store'] == user['store']),
                   key=lambda n: n['created'], reverse=True)
    rows = [{'id': n['id'], 'name': n['title'], 'remark': n['content'], 'crdate': n['created'],
             'view_id': 1 if n['read'] == '1' else 0} for n in found]
    return 1, 'ok', {'list': paged(rows, params)}


@route('mailbox', 'noticeInfo')
def return_notice(params, state):
    user = require_user(params, state)
    notice = next((n for n in state.get('notices', [])
                   if n['id'] == params.get('id') and n['store'] == user['store']), None)
    if notice is None:
        raise ApiError('通知不存在')
    notice['read'] = '1'
    goods = {g['id']: g for g in state['goods']}
    keys = ('uuid', 'code', 'name', 'inputCode', 'qpc', 'minMunit', 'munit', 'singlePrice', 'image')
    lines = [dict({k: goods[line['goods']][k] for k in keys}, qty=line['qty'])
             for line in state['notice_goods'].get(notice['id'], [])]
    return 1, 'ok', {'goods': lines}


@route('auth', 'logout')
def delete_account(params, state):
    user = require_user(params, state)
    state['users'].remove(user)
    for token in [t for t, user_id in state['tokens'].items() if user_id == user['id']]:
        del state['tokens'][token]
    return 1, '注销成功', None


@route('index', 'refresh')
def refresh(params, state):
    user = require_user(params, state)
    state.setdefault('synced', {})[user['id']] = now()
    return 1, '同步成功', {'time': state['synced'][user['id']]}
